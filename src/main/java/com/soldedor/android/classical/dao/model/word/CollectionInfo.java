package com.soldedor.android.classical.dao.model.word;

/**
 * Collection state of a reading: the favourite's id and whether it is collected.
 */
public class CollectionInfo {

    private long mFavId;
    private boolean collected;

    public CollectionInfo() {
    }

    public long getmFavId() {
        return mFavId;
    }

    public void setmFavId(long favId) {
        this.mFavId = favId;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
    }
}
