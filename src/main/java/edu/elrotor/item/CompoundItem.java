/*
 * Gives one chemistry compound its item, indexing ChemData's matching id and formula arrays, and
 * shows the formula as an extra tooltip line.
 */
package edu.elrotor.item;

import edu.elrotor.data.ChemData;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Item for one {@link ChemData#COMPOUND_IDS} entry; its tooltip shows the
 * compound's formula when it has one.
 */
public class CompoundItem extends class_1792 {
    /**
     * Shared index into COMPOUND_IDS and COMPOUND_FORMULAS; it must be in range for both arrays or
     * the lookups throw.
     */
    private final int index;

    public CompoundItem(int compoundIndex, class_1792.class_1793 properties) {
        super(properties);
        this.index = compoundIndex;
    }

    public String compoundId() {
        return ChemData.COMPOUND_IDS[this.index];
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 flag) {
        String formula = ChemData.COMPOUND_FORMULAS[this.index];
        // An empty formula adds no tooltip line.
        if (!formula.isEmpty()) {
            tooltip.add(class_2561.method_43470(formula).method_27692(class_124.field_1080));
        }
    }
}
