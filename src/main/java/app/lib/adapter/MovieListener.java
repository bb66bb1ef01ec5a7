package app.lib.adapter;

/** Told of a list's events; no method must be written. */
public interface MovieListener {
}
