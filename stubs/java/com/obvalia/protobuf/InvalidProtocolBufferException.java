// Stand-in for the protobuf runtime that the push protocol classes (pushproto) are built against: thrown when
// bytes are not a valid message.
package com.obvalia.protobuf;

import java.io.IOException;

public class InvalidProtocolBufferException extends IOException {

    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
