package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.security.CredentialStore;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;

import java.util.AbstractMap.SimpleEntry;
import java.util.EventObject;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cache that maps from a host to an Object of type <code>V</code>.
 * The  {@code get}, {@code put}, and {@code remove} methods normalize the url before passing it to the internal {@code ConcurrentHashMap};
 * for cleaner code, the URL should be the result of a {@code toString()} call.
 *
 * @param <V> the type of the element contained in the cache
 */
public final class ServerContextCache<V> {
	/**
	 * Only one listener is held; setting a new one replaces the previous one.
	 */
	private ChangeListener mHashMapChangedListener;
	private final ConcurrentHashMap<String, V> mCache;

	/**
	 * Creates a new {@code ServerContextCache} with the specified initial capacity,
	 * load factor and concurrency level. An exception is thrown if any of the
	 * arguments doesn't comply.
	 *
	 * @param initialCapacity The intial capacity to pre-reserve memory for the
	 * cache
	 * @param loadFactor The loadfactor to specify when to resize the cache
	 * @param concurrencyLevel the estimated number of threads that update the
	 * backed CCHM concurrently
	 */
	public ServerContextCache(int initialCapacity, float loadFactor, int concurrencyLevel) {
		mCache = new ConcurrentHashMap<>(initialCapacity, loadFactor, concurrencyLevel);
	}

	private void notifyChanged(ChangeEvent.Action action, Entry<String, V> entry) {
		if (mHashMapChangedListener != null) {
			mHashMapChangedListener.onChanged(new ChangeEvent<>(this, action, entry));
		}
	}
	
	/**
	 * Finds the first cached entry whose credential equals the changed one. If none matches, an
	 * UPDATE event is still sent with a null entry.
	 */
	private void handleCredentialChange(Credential.CredentialChangedEvent event) {
		// do a mapping of the source url credential entry to the cache Entry (as it is cached
		// used host name)
		Credential source = event.getSource();
		Entry<String, V> entry = null;
		for (Entry<String, V> cEntry : mCache.entrySet()) {
			// This cast assumes every value is a CredentialEntry and fails for any other V once a
			// credential event arrives.
			CredentialStore.CredentialEntry ce = (CredentialStore.CredentialEntry)cEntry.getValue();
			if (source.equals(ce.getCredential())) {
				entry = new SimpleEntry<>(cEntry.getKey(), cEntry.getValue());
				break;
			}
		}
		
		notifyChanged(ChangeEvent.Action.UPDATE, entry);
	}
	
	/**
	 * A single listener instance is kept so the same reference can be passed to both add and
	 * remove.
	 */
	private final Credential.CredentialChangedListener mCredentialChangedListener = event -> onCredentialChanged(event);
	
	private void addCredentialListener(V value) {
		if (value instanceof CredentialStore.CredentialEntry) {
			CredentialStore.CredentialEntry entry = (CredentialStore.CredentialEntry)value;
			if (entry.getCredential() != null) {
				entry.getCredential().addCredentialChangedListener(mCredentialChangedListener);
			}
		}
	}
	
	private void removeCredentialListener(V value) {
		if (value instanceof CredentialStore.CredentialEntry) {
			CredentialStore.CredentialEntry entry = (CredentialStore.CredentialEntry)value;
			if (entry.getCredential() != null) {
				entry.getCredential().removeCredentialChangedListener(mCredentialChangedListener);
			}
		}
	}
	
	private void onCredentialChanged(final Credential.CredentialChangedEvent event) {
		handleCredentialChange(event);
	}

	/**
	 * Translates the serverContext to a normalized string. Removes leading "www." url parts and lower cases the host
	 * part of the context. Throws an {@code IllegalArgumentException} if the given string does not contain any valid urls.
	 * @param serverContext the raw url
	 * @return the normalized url
	 */
	private String normalizeKey(final String serverContext) {
		Preconditions.checkNotNull(serverContext, "serverContext");
		// Remove leading "www." part from the serverContext
		String context = serverContext;
		final String www = "www.";
		if (serverContext.toLowerCase(Locale.ENGLISH).startsWith(www)) {
			context = context.substring(www.length());
		}
		
		// At most one path segment is allowed: "host" or "host/ctx". Case is kept in the path
		// part, and "a/b/c" throws. A trailing slash is dropped by split, so "host/" gives just
		// "host".
		final String[] hosts = context.split("/");
		if (hosts == null || hosts.length == 0) {
			throw new IllegalArgumentException("Malformed server context");
		} else if (hosts.length == 1) {
			return hosts[0].toLowerCase(Locale.ENGLISH);
		} else if (hosts.length == 2) {
			return hosts[0].toLowerCase(Locale.ENGLISH) + "/" + hosts[1];
		} else {
			throw new IllegalArgumentException("Malformed server context");
		}
	}

	/**
	 * Get the element mapped by the normalized key (the serverContext from the url objects).
	 *
	 * @param serverContext the normalized server context URL for the element to retrieve
	 * @return the mapped element
	 */
	public V get(String serverContext) {
		V result = null;
		String key = normalizeKey(serverContext);
		
		result = mCache.get(key);
		// Only a key starting with "arcgis.com" falls back to the first entry containing
		// "maps.arcgis.com". Which entry wins among several depends on map iteration order.
		if ((result == null) && (key.startsWith("arcgis.com"))) {
			for (Entry<String, V> entry : mCache.entrySet()) {
				// Fall back to a maps.arcgis.com entry for arcgis.com requests
				if (entry.getKey().toLowerCase(Locale.ENGLISH).contains("maps.arcgis.com")) {
					return entry.getValue();
				}
			}
		}

		return result;
	}

	/**
	 * Maps the specified key to the specified value in this table.
	 *
	 * @param key the normalized server context URL to map the value to
	 * @param value the object to map to the normalized key. The value can be retrieved by calling the get method with a
	 * key that is normalizedKey to the original key.
	 * @return the previous value associated with key, or null if there was no mapping for key.
	 */
	public V put(String key, V value) {
		key = normalizeKey(key);
		V oldValue = mCache.put(key, value);
		
		SimpleEntry<String, V> entry = new SimpleEntry<>(key, value);
		
		// Add a listener to the value's credential if it has one, so that the map broadcasts updates of it.
		addCredentialListener(value);
		
		final ChangeEvent.Action action;
		if (oldValue == null) {
			action = ChangeEvent.Action.ADD;
		} else {
			action = ChangeEvent.Action.REPLACE;
			removeCredentialListener(oldValue);
		}

		notifyChanged(action, entry);
		
		return oldValue;
	}

	/**
	 * Removes all mappings from this map.
	 */
	public void clear() {
		// Listeners are detached before the map is cleared so that replaced credentials no longer
		// raise UPDATE events here.
		for (Entry<String, V> entry : mCache.entrySet()) {
			removeCredentialListener(entry.getValue());
		}
		mCache.clear();
		notifyChanged(ChangeEvent.Action.CLEAR, null);
	}

	/**
	 * Sets the listener for change events in this table.
	 *
	 * @param changedListener the listener to use to be notified of table updates
	 */
	public void setChangedListener(ChangeListener changedListener) {
		this.mHashMapChangedListener = changedListener;
	}

	/**
	 * Returns a set view of the mappings contained in this map.
	 *
	 * @return  a set view of the mappings contained in this map.
	 */
	public Set<Entry<String, V>> entrySet() {
		// This returns the live map view; changes made through it skip normalization, listeners
		// and events.
		return mCache.entrySet();
	}

	/**
	 * Removes the mapping for the key from this cache if present.
	 *
	 * @param key the url which should to be removed from the cache (will be normalized first)
	 * @return the previous value associated with key, or null if there was no mapping for key.
	 */
	public V remove(String key) {
		key = normalizeKey(key);
		V removed = mCache.remove(key);
		// An event fires only when something was actually removed.
		if (removed != null) {
			removeCredentialListener(removed);
			notifyChanged(ChangeEvent.Action.REMOVE, new SimpleEntry<>(key, removed));
		}

		return removed;
	}

	/**
	 * The event object for changes to this map. Consists of a target host key and the action taken.
	 * @param <V> the type of the entry value
	 */
	public final static class ChangeEvent<V> extends EventObject {
		public enum Action {
			ADD, REMOVE, CLEAR, REPLACE, UPDATE
		}

		private final ServerContextCache mSource;
		private final Action mAction;
		private final Entry<String, V> mEntry;

		public ChangeEvent(ServerContextCache source, Action action, Entry<String, V> entry) {
			super(source);
			mSource = source;
			mAction = action;
			mEntry = entry;
		}
		/**
		 * Returns the {@code Action} type.
		 */
		public Action getAction() {
			return mAction;
		}
		/**
		 * Returns an {@code Entry} representing the part of the {@code ServerContextCache} which has changed.
		 */
		public Entry<String, V> getEntry() {
			return mEntry;
		}
		
		/**
		 * Returns the {@code ServerContextCache} that fired the event.
		 */
		@Override
		public ServerContextCache getSource() {
			return mSource;
		}
	}

	/**
	 * A callback interface for receiving {@code ChangeEvent}s.
	 */
	public interface ChangeListener {
		/**
		 * Invoked when an entry is added, removed, replaced, updated or cleared from the {@code ServerContextCache}.
		 *
		 * @param changeEvent The {@code ChangeEvent} associated with the {@code ServerContextCache} change
		 */
		public void onChanged(ChangeEvent changeEvent);
	}
}
