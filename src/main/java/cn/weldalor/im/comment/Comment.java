/*
 * Holds a photo list, created empty in the constructor, and an enum of comment types that each
 * carry a fixed int code.
 */
package cn.weldalor.im.comment;

import com.obvalia.image.InnerPhoto;

import java.io.Serializable;
import java.util.ArrayList;

@Deprecated
public class Comment implements Serializable {


    public enum CommentType {
        kUnKnown(0),
        kPictureBookProduct(1),
        kTopic(2),
        kParentSchool(3),
        kMiniCourse(4);

        private final int value;

        CommentType(int value) {
            this.value = value;
        }

        /**
         * Returns the fixed code; for example, kTopic gives 2.
         */
        public int getValue() {
            return value;
        }

    }

    private final ArrayList<InnerPhoto> photos;

    public Comment() {
        photos = new ArrayList<>();
    }

}
