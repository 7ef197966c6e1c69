/*
 * Holds GLSL 150 core sources for full-screen hand passes; one vertex stage feeds vUv to every
 * fragment stage. The composite discards texels with hand alpha below 0.01, then picks a look by
 * uStyleId (1 warp, 2 ripple lines, 3 mirror glass); other ids use a 3x3 scene blur when
 * uBlurScene is 1, else the hand color with alpha times uOpacity. Blur down weights the center 4
 * and four diagonals 1, dividing by 8; blur up weights four axis taps 1 and four diagonals 2,
 * dividing by 12, then multiplies RGB by uGain. The halos combine bloom with the hand mask, inside
 * or outside it.
 */
package dev.dorvelio.magicvisuals.render.hand;

/**
 * GLSL 150 core shader sources for the hand renderer. Vertex layout: {@code aPos}, {@code aUv}.
 */
public final class HandGlslLibrary {
    /**
     * Only static shader strings live here, so no instance is ever created.
     */
    private HandGlslLibrary() {}

    /**
     * Passes aPos straight to clip space with z 0 and w 1, so callers must supply positions
     * already in the -1..1 range, for example a quad with corners (-1,-1) and (1,1). aUv is copied
     * to vUv unchanged, and every fragment stage in this class samples its textures at vUv, so the
     * quad's UVs decide which texels each pixel reads.
     */
    public static final String FULLSCREEN_VERT = """
            #version 150 core
            in vec2 aPos;
            in vec2 aUv;
            out vec2 vUv;
            void main() {
                vUv = aUv;
                gl_Position = vec4(aPos, 0.0, 1.0);
            }""";

    /** Final composite: style selection, tint choice and optional scene blur behind the hand. */
    public static final String COMPOSITE_FRAG = """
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
                float n = sin(10.0 * px + 10.0 * py + t) * 0.2;
                n += sin(20.0 * px + 15.0 * py - t * 1.2) / 3.0;
                n += sin(4.0 * px + 10.0 * py + t * 0.8) * -0.25;
                n += sin(py + t * 0.5) * 0.5;
                n += sin(px * px * py * 20.0 + t * 1.4);
                n += sin(px * 20.0 + 4.0 - t) * 0.2;
                n += sin(py * 30.0 + t * 1.1) * 0.2;
                n += sin(px - t * 0.6) * 0.25;
                return n;
            }

            vec3 pickTint(vec3 handRgb) {
                return uSampleHandRgb == 1 ? handRgb : uTint;
            }

            vec4 styleDomainWarp(vec4 hand, vec3 tint) {
                vec2 p = (2.0 * (vUv * uScreenSize) - uScreenSize) / min(uScreenSize.x, uScreenSize.y);
                for (float ring = 1.0; ring < 12.0; ring += 1.0) {
                    p.x += 0.6 / ring * cos(ring * 2.5 * p.y + uAnimTime);
                    p.y += 0.6 / ring * cos(ring * 1.5 * p.x + uAnimTime);
                }
                float glow = 0.1 / abs(sin(uAnimTime - p.y - p.x));
                return vec4(glow * tint, hand.a * uOpacity);
            }

            vec4 styleRippleLines(vec4 hand, vec3 tint) {
                float height = layeredNoise(vUv.x, vUv.y, uAnimTime) + 2.0;
                height *= 5.0 + 2.0 * sin(uAnimTime * 0.4);
                float band = fract(height);
                if (mod(height, 2.0) > 1.0) {
                    band = 1.0 - band;
                }
                band = band / fwidth(height);
                return vec4(clamp(1.0 - band, 0.0, 1.0) * tint, hand.a * uOpacity);
            }

            vec4 styleMirrorGlass(vec4 hand, vec3 tint) {
                float dx = 2.0 / uScreenSize.x;
                float dy = 2.0 / uScreenSize.y;
                vec2 grad = vec2(
                    texture(uHandTex, vUv + vec2(dx, 0.0)).a - texture(uHandTex, vUv - vec2(dx, 0.0)).a,
                    texture(uHandTex, vUv + vec2(0.0, dy)).a - texture(uHandTex, vUv - vec2(0.0, dy)).a
                );
                vec2 flow = length(grad) > 0.001 ? normalize(grad) : vec2(0.0);
                vec2 mirrorUv = clamp(vec2(1.0 - vUv.x, vUv.y) + vec2(-flow.x, flow.y) * 0.05 * (1.0 - hand.a), 0.001, 0.999);
                vec3 reflected = texture(uSceneTex, mirrorUv).rgb;
                float spec = pow(max(0.0, 1.0 - length(vUv - vec2(0.5))), 4.0);
                vec3 glass = mix(reflected, tint, 0.25) + vec3(spec * 0.15);
                glass = mix(glass, tint * 1.5, smoothstep(0.0, 1.0, length(grad) * 2.0) * 0.5);
                return vec4(glass, hand.a * uOpacity);
            }

            vec4 blurSceneBehind(vec4 hand) {
                vec2 step = (uBlurRadius * 0.5) / uScreenSize;
                vec4 acc = vec4(0.0);
                acc += texture(uSceneTex, vUv + vec2(-step.x * 1.5, -step.y * 1.5)) * 0.09;
                acc += texture(uSceneTex, vUv + vec2(0.0, -step.y * 1.5)) * 0.12;
                acc += texture(uSceneTex, vUv + vec2(step.x * 1.5, -step.y * 1.5)) * 0.09;
                acc += texture(uSceneTex, vUv + vec2(-step.x * 1.5, 0.0)) * 0.12;
                acc += texture(uSceneTex, vUv) * 0.16;
                acc += texture(uSceneTex, vUv + vec2(step.x * 1.5, 0.0)) * 0.12;
                acc += texture(uSceneTex, vUv + vec2(-step.x * 1.5, step.y * 1.5)) * 0.09;
                acc += texture(uSceneTex, vUv + vec2(0.0, step.y * 1.5)) * 0.12;
                acc += texture(uSceneTex, vUv + vec2(step.x * 1.5, step.y * 1.5)) * 0.09;
                vec3 mixed = mix(acc.rgb, hand.rgb, 0.4) + vec3(hand.a * 0.1);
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

    /** Dual Kawase downsample. */
    public static final String BLUR_DOWN_FRAG = """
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

    /** Dual Kawase upsample with an RGB gain multiplier. */
    public static final String BLUR_UP_FRAG = """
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
                vec4 blurred = sum / 12.0;
                oColor = vec4(blurred.rgb * uGain, blurred.a);
            }""";

    /** Inner halo inside the hand mask; tint is the mask color or a vertical two-color gradient. */
    public static final String HALO_INNER_FRAG = """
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
                vec4 mask = texture(uMaskTex, vUv);
                if (mask.a < 0.01) {
                    discard;
                }
                vec3 tint = uSampleHandRgb == 1 ? mask.rgb : mix(uTintA, uTintB, vUv.y);
                float rim = 1.0 - bloom.a;
                float intensity = (0.5 + rim * 0.5) * mask.a;
                oColor = vec4(tint, intensity * uStrength);
            }""";

    /** Outer halo: bloom outside the hand mask. */
    public static final String HALO_OUTER_FRAG = """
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
                vec4 mask = texture(uMaskTex, vUv);
                float halo = bloom.a * (1.0 - mask.a);
                vec3 tint = uSampleHandRgb == 1
                        ? bloom.rgb / max(bloom.a, 0.001)
                        : mix(uTintA, uTintB, vUv.y);
                oColor = vec4(tint, halo * uStrength);
            }""";
}
