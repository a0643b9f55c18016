/*
 * One entry of a searchable list: either a section header with a title, or a user wrapped around a
 * MixUserDTO. It also records where the user came from, which is NONE by default, RECENT or
 * SUGGESTED.
 */
package com.drabenex.wordcrack.view;

import com.drabenex.wordcrack.dto.MixUserDTO;

public class SearchableListItem {
	
    private boolean isSection;
    private String sectionTitle;
    private MixUserDTO mixUserDto;
    private SearchableListItemOrigin mixUserOrigin = SearchableListItemOrigin.NONE;

    public enum SearchableListItemOrigin {NONE, RECENT, SUGGESTED}

    /**
     * Creates a user row, so isSection stays false and the section title stays null.
     */
    public SearchableListItem(MixUserDTO mixUserDto) {
        this.mixUserDto = mixUserDto;
    }

    /**
     * Creates a header row with no user, so callers check isSection before reading the DTO.
     */
    public SearchableListItem(boolean isSection, String sectionTitle) {
        this.isSection = isSection;
        this.sectionTitle = sectionTitle;
    }

    public MixUserDTO getMixUserDto() {
        return mixUserDto;
    }

    public void setMixUserDto(MixUserDTO mixUserDto) {
        this.mixUserDto = mixUserDto;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean isSection) {
        this.isSection = isSection;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public SearchableListItemOrigin getMixUserOrigin() {
        return mixUserOrigin;
    }

    public void setMixUserOrigin(SearchableListItemOrigin userOrigin) {
        this.mixUserOrigin = userOrigin;
    }
}
