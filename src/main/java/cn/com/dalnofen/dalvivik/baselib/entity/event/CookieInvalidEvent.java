/*
 * Marker event with no fields; because it extends the raw BaseEvent, its eventFrom is typed as
 * Object.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.event;

public class CookieInvalidEvent extends BaseEvent {
}
