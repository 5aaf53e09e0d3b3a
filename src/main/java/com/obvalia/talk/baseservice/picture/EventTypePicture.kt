package com.obvalia.talk.baseservice.picture

/**
 * Events posted once pictures were picked: for a photo album, for a message, or as inner photos.
 */
enum class EventTypePicture {
    kPhotoAlbumAddImageSelected,
    kMessageImageSelected,
    kInnerPhotoSelected
}
