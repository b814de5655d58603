/*
 * Read access to a user's attributes, either as a whole map or one key at a time.
 */
package com.wellato.adapter.model;

import java.util.Map;

public interface UserProfile {
	public Map<String, Object> getAttributes();

	public Object getAttribute(String key);
}
