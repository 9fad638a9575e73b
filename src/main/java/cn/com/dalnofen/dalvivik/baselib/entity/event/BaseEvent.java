/*
 * A generic event base that carries a value of type T naming where the event came from.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.event;

public class BaseEvent<T> {
    public static final String _FROM_PUSH_RECEIVER = "JPushMsg";
    private T eventFrom;

    public T getEventFrom() {
        return eventFrom;
    }

    public void setEventFrom(T eventFrom) {
        this.eventFrom = eventFrom;
    }
}
