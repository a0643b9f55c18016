package com.drabenex.gamescommon.datasource.dto;

import com.drabenex.gamescommon.mediation.MediationManager;

import java.io.Serializable;

/**
 * One ad placement: its name (e.g. "banner"), the ad network serving it and that network's unit id.
 */
public class AdUnitDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private MediationManager.AdMediatorType mediator;
    private String unitId;

    public AdUnitDTO() {
    }

    public AdUnitDTO(String name, MediationManager.AdMediatorType mediator, String unitId) {
        this.name = name;
        this.mediator = mediator;
        this.unitId = unitId;
    }

    public String getName() {
        return name;
    }

    public MediationManager.AdMediatorType getMediator() {
        return mediator;
    }

    public String getUnitId() {
        return unitId;
    }
}
