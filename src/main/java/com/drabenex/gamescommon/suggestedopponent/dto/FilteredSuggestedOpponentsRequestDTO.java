package com.drabenex.gamescommon.suggestedopponent.dto;

/**
 * Body of the suggested-opponents requests; nothing in the app reads or fills its fields.
 */
public class FilteredSuggestedOpponentsRequestDTO {
}
