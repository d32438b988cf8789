package app.core;

import com.squareup.wire.Message;

import java.util.Comparator;

public final class DatatypeComparator implements Comparator<Message.Datatype> {

    /**
     * Orders by constant name, not declaration order.
     */
    public final int compare(Message.Datatype datatypeOne, Message.Datatype datatypeTwo) {
        return datatypeOne.name().compareTo(datatypeTwo.name());
    }

}
