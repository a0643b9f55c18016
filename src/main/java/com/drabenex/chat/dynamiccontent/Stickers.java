/*
 * Serializable sticker data: a Stickers object holds categories, each category holds stickers, and
 * each sticker pairs a global id with a local resource id.
 */
package com.drabenex.chat.dynamiccontent;

import java.io.Serializable;
import java.util.ArrayList;

public class Stickers implements Serializable
{
    
    
    ArrayList<StickerCategory> mStickerCategories;
    
    
    
    public ArrayList<StickerCategory>getCategories()
    {
        // Returns the list itself, so changes the caller makes to it change this object.
        return mStickerCategories;
    }
    
    
    /**
     * A non-static inner class, so each category keeps a reference to its Stickers, and
     * serializing a category also writes that enclosing object.
     */
    public class StickerCategory implements  Serializable
    {
        private static final long serialVersionUID = -140053185502990224L;

        private ArrayList<Sticker> mStickers;
    }
    
    public class Sticker implements  Serializable
    {
        private static final long serialVersionUID = -1400531855029902294L;
        private long globalId;
        private int localResource;
        public int getLocalResource()
        {
            return localResource;
        }
        public void setLocalResource(int localResource)
        {
            this.localResource = localResource;
        }
        public long getGlobalId()
        {
            return globalId;
        }
        public void setGlobalId(long globalId)
        {
            this.globalId = globalId;
        }
        
        
       
    }
    
}
