package cn.obvalia.picture.model;

import java.io.Serializable;

/**
 * Settings of the local picture picker, handed to it as the "option" extra. The defaults match
 * the picker's plain extras: one image, confirmed in the big-picture preview.
 */
public class SelectLocalPictureOption implements Serializable {

    /** What the chosen pictures are for; it decides how the picker hands them back. */
    public enum PictureSelectType {
        /** Returned as the "pics" result. */
        kDefault,
        /** Posted as EventTypePicture.kMessageImageSelected. */
        kChatImage,
        /** Posted as EventTypePicture.kPhotoAlbumAddImageSelected. */
        kPhotoAlbumImage,
        /** Posted as EventTypePicture.kInnerPhotoSelected. */
        kInnerPhoto
    }

    /** Most pictures that may be chosen; 0 or less means any number. */
    public int mSelectCount = 1;
    /** Images when true, videos when false. */
    public boolean bIsSelectImage = true;
    /** A tap opens the big-picture preview, where the choice is confirmed. */
    public boolean bNeedConfirmSelect = true;
    /** A blank white board cell leads the grid. */
    public boolean bNeedBlankWhiteBoard = false;
    /** A camera cell leads the grid. */
    public boolean bShowCamera = false;
    public boolean bJustTakePhoto = false;
    public PictureSelectType mType = PictureSelectType.kDefault;
    /** Why the picker needs storage access, shown when it asks. */
    public String permissionMessage;
}
