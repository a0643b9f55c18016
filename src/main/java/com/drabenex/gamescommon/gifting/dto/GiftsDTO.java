package com.drabenex.gamescommon.gifting.dto;

/**
 * Body of the gifts requests; nothing in the app reads or fills its fields.
 */
public class GiftsDTO {
}
