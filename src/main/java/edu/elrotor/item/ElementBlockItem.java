/*
 * Block item for an element block whose tooltip lists the symbol, atomic number and mass, read
 * from ChemData arrays indexed directly by the atomic number.
 */
package edu.elrotor.item;

import edu.elrotor.data.ChemData;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2248;
import net.minecraft.class_2561;

/**
 * A BlockItem for element blocks that reports its element symbol, atomic
 * number, and mass in its tooltip.
 */
public class ElementBlockItem extends class_1747 {
    /**
     * 0 marks an unknown element and shows a single fallback line; any other value indexes SYMBOLS
     * and MASS directly.
     */
    private final int atomicNumber;

    public ElementBlockItem(class_2248 block, int atomicNumber, class_1792.class_1793 properties) {
        super(block, properties);
        this.atomicNumber = atomicNumber;
    }

    public int atomicNumber() {
        return this.atomicNumber;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        if (this.atomicNumber == 0) {
            tooltip.add(class_2561.method_43471("tooltip.edu.element.unknown").method_27692(class_124.field_1080));
            return;
        }
        // Atomic number 6, for example, reads SYMBOLS[6] and MASS[6], so both arrays need a slot
        // for every number in use; slot 0 is never read here.
        tooltip.add(class_2561.method_43469("tooltip.edu.element.symbol", ChemData.SYMBOLS[this.atomicNumber]).method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43469("tooltip.edu.element.number", this.atomicNumber).method_27692(class_124.field_1080));
        // The mass line uses a different colour from the other two lines.
        tooltip.add(class_2561.method_43469("tooltip.edu.element.mass", ChemData.MASS[this.atomicNumber]).method_27692(class_124.field_1063));
    }
}
