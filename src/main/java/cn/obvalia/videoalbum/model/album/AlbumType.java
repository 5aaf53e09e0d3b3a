/*
 * Int constants for album kinds, from -1 to 2, used as a source-only typedef annotation.
 */
package cn.obvalia.videoalbum.model.album;

import androidx.annotation.IntRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention keeps the annotation out of class files, so it only guides checks at compile
 * time.
 */
@Retention(RetentionPolicy.SOURCE)
@IntRange
public @interface AlbumType {
  /**音频*/
  int SONG               = 1;
  /**绘本*/
  int PICTURE_BOOK        = 0;

  /**电影*/
  int VIDEO             = 2;

  /**集合*/
  int COLLECTION        = -1;
}
