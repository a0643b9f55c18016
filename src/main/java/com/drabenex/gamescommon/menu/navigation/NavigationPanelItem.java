/*
 * Holds one entry of the navigation panel: its resolved title, icon resource and configuration.
 * The constructor resolves title and icon from the item's configuration, falling back to its
 * type's defaults, and throws when no title or, for non-header items, no icon can be found.
 * Per-item extras such as a "new" sticker and a counter come from an optional INavigationPanelItem
 * callback.
 */
package com.drabenex.gamescommon.menu.navigation;

import android.content.Context;

public class NavigationPanelItem {

	private String text;
	private int iconResource;
	private NavigationPanelItemConfiguration config;
	
	/**
	 * Optional; when null the item shows no sticker and a counter of 0.
	 */
	private INavigationPanelItem itemSpecificConfig = null;
	
	/**
	 * Title order: the configured title, then the type's default, else an exception. Icon order is
	 * the same, except that a HEADER with neither is accepted and keeps icon resource 0.
	 */
	public NavigationPanelItem(Context context, NavigationPanelItemConfiguration itemConfig, INavigationPanelItem itemSpecificConfig)
	{		
		this.config = itemConfig;
		
		// Try to assign a configured text
		if(itemConfig.isTitleValid())
			text = context.getString(itemConfig.getTitleRes());
		else if(itemConfig.getType().isDefaultTitleValid())
			text = context.getString(itemConfig.getType().getDefaultTitleRes());
		else
			throw new RuntimeException("Falta configurar el título para el item: " + itemConfig.getType().name());
		
		// Try to assign an icon
		if(itemConfig.isIconValid())
			iconResource = itemConfig.getIconRes();
		else if(itemConfig.getType().isDefatulIconValid())
			iconResource = itemConfig.getType().getDefaultIconRes();
		else if(itemConfig.getType() != NavigationPanelItemType.HEADER)
			throw new RuntimeException("Falta configurar el ícono para el item: " + itemConfig.getType().name());
		
		this.itemSpecificConfig = itemSpecificConfig;
	}
	
	public String getText() {
		return text;
	}
	
	public int getIconResource() {
		return iconResource;
	}
	
	/**
	 * Headers are the only items treated as sections.
	 */
	public boolean isSection() {
		return (config.getType() == NavigationPanelItemType.HEADER);
	}

	public NavigationPanelItemType getType() {
		return config.getType();
	}
	
	public boolean showArrow() 
	{
		return config.showArrow();
	}
	
	public boolean newTextEnabled() 
	{ 
		return itemSpecificConfig != null ? itemSpecificConfig.showNewSticker(this) : false; 
	}
	
	public int getCounter() 
	{ 
		return itemSpecificConfig != null ? itemSpecificConfig.getItemCounter(this) : 0; 
	}
	
	public String getGamePackagePrefix() {
		return config.getGamePackagePrefix();
	}	
	
	public NavigationPanelItemConfiguration getConfiguration() {
		return config;
	}

	/**
	 * Supplies the sticker flag and counter for an item when each row is asked for them, rather
	 * than storing them in the item.
	 */
	public interface INavigationPanelItem {
		public boolean showNewSticker(NavigationPanelItem item);
		public int getItemCounter(NavigationPanelItem item);
	}
	
}
