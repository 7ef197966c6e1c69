// Stand-in for Minecraft's PlayerInventory (class_1661): the 36 main stacks and the selected hotbar
// slot. Compiled with the mod, never packed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    private final List<class_1799> main = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    private int selectedSlot;

    /** getMainStacks */
    public List<class_1799> method_67533() {
        return main;
    }

    /** getSelectedSlot */
    public int method_67532() {
        return selectedSlot;
    }

    /** setSelectedSlot */
    public void method_61496(int slot) {
        selectedSlot = slot;
    }
}
