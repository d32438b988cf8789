package app.core;

import com.squareup.wire.Message;

import java.util.Comparator;

public final class LabelComparator implements Comparator<Message.Label> {

    /**
     * Orders by constant name, not declaration order.
     */
    public final int compare(Message.Label labelOne, Message.Label labelTwo) {
        return labelOne.name().compareTo(labelTwo.name());
    }

}
