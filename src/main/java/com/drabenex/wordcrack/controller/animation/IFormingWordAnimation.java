package com.drabenex.wordcrack.controller.animation;

/**
 * Marks animations that affect the word being formed
 *
 */
public interface IFormingWordAnimation {

}
