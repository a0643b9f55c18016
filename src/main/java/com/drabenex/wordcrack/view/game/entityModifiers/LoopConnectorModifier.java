/*
 * Scrolls a row of entities endlessly along x, wrapping each back to the start of the row. It
 * never finishes, ignores listeners and auto-unregister settings, and reports zero duration and
 * elapsed time, so it runs until removed.
 */
package com.drabenex.wordcrack.view.game.entityModifiers;

import com.drabenex.wordcrack.game.GameMetrics;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

public class LoopConnectorModifier implements IEntityModifier {

    float emplasedTime = 0;
    Entity[] entitys;
    private float position;
    private float newX;
    private int segments;

    public LoopConnectorModifier(Entity[] entitys){
        super();
        this.entitys = entitys;
    }

    @Override
    public void reset() {
        this.emplasedTime = 0;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public float getSecondsElapsed() {
        return 0;
    }

    @Override
    public float getDuration() {
        return 0;
    }

    @Override
    public float onUpdate(float pSecondsElapsed, IEntity pItem) {
        this.emplasedTime += pSecondsElapsed;
        // The scroll offset grows at 150 units per second of accumulated time; reset() returns it
        // to zero.
        this.position = 150 * this.emplasedTime;

        for (int i=0; i<entitys.length; i++){
            this.newX = this.position + GameMetrics.connector_thick * (i + 1);
            // Wraps newX into [0, count × connector_thick). With 3 entities, thickness 10 and
            // offset 15: entity 0 gets 25, entity 1 gets 35 − 30 = 5, entity 2 gets 45 − 30 = 15.
            this.segments = (int) (this.newX / (this.entitys.length * GameMetrics.connector_thick));

            this.newX = this.newX - (this.entitys.length * GameMetrics.connector_thick * this.segments);

            // Only x changes; y stays where the entity was placed.
            this.entitys[i].setX(this.newX);
        }

        return pSecondsElapsed;
    }

    @Override
    public boolean isAutoUnregisterWhenFinished() {
        return false;
    }

    @Override
    public void setAutoUnregisterWhenFinished(
            boolean pRemoveWhenFinished) {

    }

    @Override
    public void addModifierListener(
            IModifier.IModifierListener<IEntity> pModifierListener) {

    }

    @Override
    public boolean removeModifierListener(
            IModifier.IModifierListener<IEntity> pModifierListener) {

        return false;
    }

    @Override
    public IEntityModifier deepCopy()
            throws IModifier.DeepCopyNotSupportedException {

        throw new IModifier.DeepCopyNotSupportedException();
    }

}
