// Stand-in for the push SDK's protocol classes (pushproto): a Talk message carried between processes. No field of
// it is read in this app, so a Talk keeps the bytes of its wire form and gives them back unchanged.
package pushproto;

import com.obvalia.protobuf.InvalidProtocolBufferException;

public final class Push {

    private Push() {
    }

    public static final class Talk {
        private final byte[] bytes;

        private Talk(byte[] bytes) {
            this.bytes = bytes;
        }

        public static Talk parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }
            return new Talk(data.clone());
        }

        public byte[] toByteArray() {
            return bytes.clone();
        }
    }
}
