/*
 * Describes one language flag entry: view ids, flag and name resources, tick resource and language
 * code. The two shorter constructors set only view ids and leave code null until setLanguage
 * copies code, flag and name resources from a LanguageResourceMapper, while the full constructor
 * sets everything at once.
 */
package com.drabenex.gamescommon.view;

import com.drabenex.gamescommon.language.LanguageResourceMapper;

public class Flag {
	public int imageViewId;
	public int textResourceId;
	public int flagResourceId;
	public int textResourceString;
	public int tickResourceId;
	public String code;

	public Flag(int imageViewId, int textResourceId){
		this.imageViewId = imageViewId;
		this.textResourceId = textResourceId;
	}
	
	public Flag(int imageViewId, int textResourceId, int tickResourceId) {
		this.imageViewId = imageViewId;
		this.textResourceId = textResourceId;
		this.tickResourceId = tickResourceId;
	}

	public Flag(int imageViewId, int textResourceId, String code, int flagResourceId, int textResourceString, int tickResourceId) {
		super();
		this.code = code;
		this.flagResourceId = flagResourceId;
		this.imageViewId = imageViewId;
		this.textResourceId = textResourceId;
		this.textResourceString = textResourceString;
		this.tickResourceId = tickResourceId;
	}

	public void setLanguage(LanguageResourceMapper language) {
		this.code = language.getCode().name();
		this.flagResourceId = language.getFlagResource();
		this.textResourceString = language.getNameResource();

	}

	/**
	 * Two flags are equal when their language codes match, whatever their view or resource ids.
	 */
	@Override
	public boolean equals(Object other) {
		Flag otherFlag = (Flag) other;
		return this.code.equals(otherFlag.code);
	}
}
