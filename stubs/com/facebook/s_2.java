// Stand-in for the Facebook SDK's exception: a failed Facebook call with its message.
package com.facebook;

public class s_2 extends RuntimeException {

    public s_2(String message) {
        super(message);
    }
}
