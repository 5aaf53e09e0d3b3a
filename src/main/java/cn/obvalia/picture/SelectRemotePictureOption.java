package cn.obvalia.picture;

import com.obvalia.image.InnerPhoto;

import java.util.ArrayList;

/**
 * What SelectRemotePicturesActivity shows: the photos to choose from, how many may be chosen,
 * whether a blank white board leads the grid, and whether local pictures are offered too.
 */
public class SelectRemotePictureOption {
    private final ArrayList<InnerPhoto> photos;
    private final int selectCount;
    private final boolean needBlankWhiteBoard;
    private final boolean showLocalPictures;

    public SelectRemotePictureOption(ArrayList<InnerPhoto> photos, int selectCount,
                                     boolean needBlankWhiteBoard, boolean showLocalPictures) {
        this.photos = photos;
        this.selectCount = selectCount;
        this.needBlankWhiteBoard = needBlankWhiteBoard;
        this.showLocalPictures = showLocalPictures;
    }

    public ArrayList<InnerPhoto> getPhotos() {
        return photos;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public boolean isNeedBlankWhiteBoard() {
        return needBlankWhiteBoard;
    }

    public boolean isShowLocalPictures() {
        return showLocalPictures;
    }
}
