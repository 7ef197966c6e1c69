/*
 * Compiles five GL programs that share one pass-through vertex stage and keeps their ids: a
 * composite program that draws styled hand pixels over the scene, a down blur and an up blur for
 * the bloom pyramid, and two halo programs that read the blur and a hand mask. compile links all
 * five at once, isValid tests the ids, and delete frees them. Every program expects the quad
 * position at attribute 0 and its UV at attribute 1, as bound in link.
 */
package dev.dorvelio.magicvisuals.render.hand;

import org.lwjgl.opengl.GL20;
import org.lwjgl.opengl.GL30;

/**
 * Compiled GL programs for hand composite and post-bloom effects.
 */
public final class GlShaderBundle {
    public final int composite;
    public final int blurDown;
    public final int blurUp;
    /**
     * Holds the program linked from haloCore, which lights only inside the hand mask.
     */
    public final int haloInner;
    /**
     * Holds the program linked from haloRim, which lights where the blur reaches past the hand.
     */
    public final int haloOuter;

    /**
     * The constructor is private, so instances come only from compile.
     */
    private GlShaderBundle(int composite, int blurDown, int blurUp, int haloInner, int haloOuter) {
        this.composite = composite;
        this.blurDown = blurDown;
        this.blurUp = blurUp;
        this.haloInner = haloInner;
        this.haloOuter = haloOuter;
    }

    /**
     * The composite program has more rules. Domain warp maps each pixel so the shorter screen side
     * spans -1 to 1, then bends it over eleven steps (k = 1 to 11) whose pull shrinks as 0.6 / k.
     * Ripple lines scale the noise by 5 + 2 sin(0.4 t), so 3 to 7 bands per unit, and flip odd
     * bands to turn fract into a triangle wave. Mirror glass reads the alpha gradient 2 pixels to
     * each side and shifts by 0.05 x (1 - hand.a), so opaque hand pixels are not shifted. Blur
     * mixes 40 percent hand colour into the blurred scene.
     */
    public static GlShaderBundle compile() {
        // Passes aPos straight through as clip space with z 0 and w 1, so a quad with corners at
        // -1 and 1 fills the viewport, and hands aUv on as vUv.
        String vert = """
            #version 150 core
            in vec2 aPos;
            in vec2 aUv;
            out vec2 vUv;
            void main() {
                vUv = aUv;
                gl_Position = vec4(aPos, 0.0, 1.0);
            }""";

        // Pixels whose hand alpha is under 0.01 are discarded, so the scene stays untouched
        // outside the hand. Styles 1 to 3 override the blur flag, and blur only applies to other
        // style ids. With uSampleHandRgb == 1 the hand's own colour replaces uTint. In the blur
        // path the nine weights sum to 1.0 (4 x 0.09 + 4 x 0.12 + 0.16). Taps sit 0.75 x
        // uBlurRadius pixels out, so a radius of 4 gives 3 px. Its output alpha is hand alpha
        // times uOpacity. Domain warp makes bright bands where its sine nears zero. Ripple lines
        // divide by fwidth to keep edges one pixel soft. Mirror glass flips the scene horizontally
        // and clamps lookups to 0.001..0.999 so edges do not wrap.
        String composite = """
            #version 150 core
            uniform sampler2D uHandTex;
            uniform sampler2D uSceneTex;
            uniform float uOpacity;
            uniform int uBlurScene;
            uniform float uBlurRadius;
            uniform vec2 uScreenSize;
            uniform float uAnimTime;
            uniform vec3 uTint;
            uniform int uSampleHandRgb;
            uniform int uStyleId;
            in vec2 vUv;
            out vec4 oColor;

            float layeredNoise(float px, float py, float t) {
                float n = sin(px * 10.0 + py * 10.0 + t) * 0.2;
                n += sin(px * 20.0 + py * 15.0 - t * 1.2) / 3.0;
                n += sin(px * 4.0 + py * 10.0 + t * 0.8) * -0.25;
                n += sin(py + t * 0.5) * 0.5;
                n += sin(px * px * py * 20.0 + t * 1.4);
                n += sin(4.0 + px * 20.0 - t) * 0.2;
                n += sin(py * 30.0 + t * 1.1) * 0.2;
                n += sin(px - t * 0.6) * 0.25;
                return n;
            }

            vec3 pickTint(vec3 handRgb) {
                return (uSampleHandRgb == 1) ? handRgb : uTint;
            }

            vec4 styleDomainWarp(vec4 hand, vec3 tint) {
                vec2 p = (2.0 * (vUv * uScreenSize) - uScreenSize) / min(uScreenSize.x, uScreenSize.y);
                for (float k = 1.0; k < 12.0; k += 1.0) {
                    p.x += 0.6 / k * cos(k * 2.5 * p.y + uAnimTime);
                    p.y += 0.6 / k * cos(k * 1.5 * p.x + uAnimTime);
                }
                float glow = 0.1 / abs(sin(uAnimTime - p.y - p.x));
                return vec4(glow * tint, hand.a * uOpacity);
            }

            vec4 styleRippleLines(vec4 hand, vec3 tint) {
                float n = layeredNoise(vUv.x, vUv.y, uAnimTime);
                n += 2.0;
                n *= 5.0 + 2.0 * sin(uAnimTime * 0.4);
                float f = fract(n);
                if (mod(n, 2.0) > 1.0) {
                    f = 1.0 - f;
                }
                f /= fwidth(n);
                f = 1.0 - f;
                float alpha = clamp(f, 0.0, 1.0);
                return vec4(alpha * tint, hand.a * uOpacity);
            }

            vec4 styleMirrorGlass(vec4 hand, vec3 tint) {
                float dx = 2.0 / uScreenSize.x;
                float dy = 2.0 / uScreenSize.y;
                float alphaX = texture(uHandTex, vUv + vec2(dx, 0.0)).a
                    - texture(uHandTex, vUv - vec2(dx, 0.0)).a;
                float alphaY = texture(uHandTex, vUv + vec2(0.0, dy)).a
                    - texture(uHandTex, vUv - vec2(0.0, dy)).a;
                vec2 grad = vec2(alphaX, alphaY);
                vec2 refDir = length(grad) > 0.001 ? normalize(grad) : vec2(0.0);

                vec2 mirrorUv = clamp(vec2(1.0 - vUv.x, vUv.y) + vec2(-refDir.x, refDir.y) * 0.05 * (1.0 - hand.a), 0.001, 0.999);
                vec3 reflected = texture(uSceneTex, mirrorUv).rgb;
                vec3 glass = mix(reflected, tint, 0.25);
                float vignette = max(0.0, 1.0 - length(vUv - vec2(0.5)));
                glass += vec3(pow(vignette, 4.0) * 0.15);
                glass = mix(glass, tint * 1.5, smoothstep(0.0, 1.0, length(grad) * 2.0) * 0.5);
                return vec4(glass, hand.a * uOpacity);
            }

            vec4 blurSceneBehind(vec4 hand) {
                vec2 off = (uBlurRadius * 0.5) / uScreenSize;
                vec4 sum = vec4(0.0);
                sum += texture(uSceneTex, vUv + vec2(-off.x * 1.5, -off.y * 1.5)) * 0.09;
                sum += texture(uSceneTex, vUv + vec2(0.0, -off.y * 1.5)) * 0.12;
                sum += texture(uSceneTex, vUv + vec2(off.x * 1.5, -off.y * 1.5)) * 0.09;
                sum += texture(uSceneTex, vUv + vec2(-off.x * 1.5, 0.0)) * 0.12;
                sum += texture(uSceneTex, vUv) * 0.16;
                sum += texture(uSceneTex, vUv + vec2(off.x * 1.5, 0.0)) * 0.12;
                sum += texture(uSceneTex, vUv + vec2(-off.x * 1.5, off.y * 1.5)) * 0.09;
                sum += texture(uSceneTex, vUv + vec2(0.0, off.y * 1.5)) * 0.12;
                sum += texture(uSceneTex, vUv + vec2(off.x * 1.5, off.y * 1.5)) * 0.09;
                vec3 mixed = mix(sum.rgb, hand.rgb, 0.4) + vec3(hand.a * 0.1);
                return vec4(mixed, hand.a * uOpacity);
            }

            void main() {
                vec4 hand = texture(uHandTex, vUv);
                if (hand.a < 0.01) {
                    discard;
                }
                vec3 tint = pickTint(hand.rgb);
                if (uStyleId == 1) {
                    oColor = styleDomainWarp(hand, tint);
                } else if (uStyleId == 2) {
                    oColor = styleRippleLines(hand, tint);
                } else if (uStyleId == 3) {
                    oColor = styleMirrorGlass(hand, tint);
                } else if (uBlurScene == 1) {
                    oColor = blurSceneBehind(hand);
                } else {
                    oColor = vec4(hand.rgb, hand.a * uOpacity);
                }
            }""";

        // The centre tap weighs 4 and the four diagonal taps at plus or minus delta weigh 1 each,
        // so dividing by 8 keeps the total weight at 1. With uSpread 1, delta is half a texel of
        // the target, for example 0.5 / 960 across.
        String blurDown = """
            #version 150 core
            uniform sampler2D uSource;
            uniform vec2 uSpread;
            uniform vec2 uTexel;
            in vec2 vUv;
            out vec4 oColor;
            void main() {
                vec2 delta = uTexel * uSpread;
                vec4 sum = texture(uSource, vUv) * 4.0;
                sum += texture(uSource, vUv - delta);
                sum += texture(uSource, vUv + delta);
                sum += texture(uSource, vUv + vec2(delta.x, -delta.y));
                sum += texture(uSource, vUv - vec2(delta.x, -delta.y));
                oColor = sum / 8.0;
            }""";

        // Four axis taps at twice delta weigh 1 and four diagonal taps at delta weigh 2, giving 4
        // + 8 = 12, hence the divide by 12. uGain scales colour only and leaves alpha as blurred,
        // so the halo programs still see the spread coverage.
        String blurUp = """
            #version 150 core
            uniform sampler2D uSource;
            uniform vec2 uSpread;
            uniform vec2 uTexel;
            uniform vec3 uGain;
            in vec2 vUv;
            out vec4 oColor;
            void main() {
                vec2 delta = uTexel * uSpread;
                vec4 sum = texture(uSource, vUv + vec2(-delta.x * 2.0, 0.0));
                sum += texture(uSource, vUv + vec2(-delta.x, delta.y)) * 2.0;
                sum += texture(uSource, vUv + vec2(0.0, delta.y * 2.0));
                sum += texture(uSource, vUv + vec2(delta.x, delta.y)) * 2.0;
                sum += texture(uSource, vUv + vec2(delta.x * 2.0, 0.0));
                sum += texture(uSource, vUv + vec2(delta.x, -delta.y)) * 2.0;
                sum += texture(uSource, vUv + vec2(0.0, -delta.y * 2.0));
                sum += texture(uSource, vUv + vec2(-delta.x, -delta.y)) * 2.0;
                vec4 lit = sum / 12.0;
                oColor = vec4(lit.rgb * uGain, lit.a);
            }""";

        // Draws only where the hand mask alpha is 0.01 or more. Alpha runs from the full hand
        // alpha where bloom.a is 0 down to half of it where bloom.a is 1, so bloom.a 0.4 with
        // hand.a 1 gives 0.8, which uStrength then scales. Without hand colour, the tint blends
        // uTintA into uTintB as vUv.y goes from 0 to 1.
        String haloCore = """
            #version 150 core
            uniform sampler2D uBloomTex;
            uniform sampler2D uMaskTex;
            uniform vec3 uTintA;
            uniform vec3 uTintB;
            uniform float uStrength;
            uniform int uSampleHandRgb;
            in vec2 vUv;
            out vec4 oColor;
            void main() {
                vec4 bloom = texture(uBloomTex, vUv);
                vec4 hand = texture(uMaskTex, vUv);
                if (hand.a < 0.01) {
                    discard;
                }
                vec3 tint = (uSampleHandRgb == 1) ? hand.rgb : mix(uTintA, uTintB, vUv.y);
                float falloff = 1.0 - bloom.a;
                float alpha = (0.5 + falloff * 0.5) * hand.a;
                oColor = vec4(tint, alpha * uStrength);
            }""";

        // Has no discard, so it covers the whole screen and masks itself with rim = bloom.a x (1 -
        // hand.a). With hand colour it divides the blurred colour by its own alpha, floored at
        // 0.001 so empty texels do not divide by zero: bloom (0.3, 0.15, 0, 0.5) yields tint (0.6,
        // 0.3, 0).
        String haloRim = """
            #version 150 core
            uniform sampler2D uBloomTex;
            uniform sampler2D uMaskTex;
            uniform vec3 uTintA;
            uniform vec3 uTintB;
            uniform float uStrength;
            uniform int uSampleHandRgb;
            in vec2 vUv;
            out vec4 oColor;
            void main() {
                vec4 bloom = texture(uBloomTex, vUv);
                vec4 hand = texture(uMaskTex, vUv);
                float rim = bloom.a * (1.0 - hand.a);
                vec3 tint = (uSampleHandRgb == 1)
                    ? bloom.rgb / max(bloom.a, 0.001)
                    : mix(uTintA, uTintB, vUv.y);
                oColor = vec4(tint, rim * uStrength);
            }""";

        // Argument order must follow the constructor: composite, blurDown, blurUp, then haloCore
        // into haloInner and haloRim into haloOuter.
        return new GlShaderBundle(
            link(vert, composite),
            link(vert, blurDown),
            link(vert, blurUp),
            link(vert, haloCore),
            link(vert, haloRim)
        );
    }

    /**
     * True only when all five ids are positive; glCreateProgram gives 0 when it cannot create a
     * program.
     */
    public boolean isValid() {
        return composite > 0 && blurDown > 0 && blurUp > 0 && haloInner > 0 && haloOuter > 0;
    }

    /**
     * Ids of zero or less are skipped. The fields keep their numbers afterwards, so a deleted
     * bundle must be dropped, as HandEffectCompositor.reset does by nulling it.
     */
    public void delete() {
        deleteProgram(composite);
        deleteProgram(blurDown);
        deleteProgram(blurUp);
        deleteProgram(haloInner);
        deleteProgram(haloOuter);
    }

    /**
     * Attribute locations are bound before glLinkProgram because GL applies such bindings only at
     * link time. The shader objects are deleted right after linking; GL keeps them while attached
     * and frees them when the program is deleted.
     */
    private static int link(String vertexSource, String fragmentSource) {
        int vs = GL20.glCreateShader(GL30.GL_VERTEX_SHADER);
        GL20.glShaderSource(vs, vertexSource);
        GL20.glCompileShader(vs);

        int fs = GL20.glCreateShader(GL30.GL_FRAGMENT_SHADER);
        GL20.glShaderSource(fs, fragmentSource);
        GL20.glCompileShader(fs);

        int program = GL20.glCreateProgram();
        GL20.glAttachShader(program, vs);
        GL20.glAttachShader(program, fs);
        GL20.glBindAttribLocation(program, 0, "aPos");
        GL20.glBindAttribLocation(program, 1, "aUv");
        GL20.glLinkProgram(program);
        GL20.glDeleteShader(vs);
        GL20.glDeleteShader(fs);
        return program;
    }

    /**
     * Skips ids of 0 or less, which name no program.
     */
    private static void deleteProgram(int id) {
        if (id > 0) {
            GL20.glDeleteProgram(id);
        }
    }
}
