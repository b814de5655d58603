package com.wellato.adapter.metadata.model;

import com.wellato.adapter.util.Ordered;

/**
 * This holds informations about a connection input.
 *
 */
public interface ConnectionInput extends Metadata, Ordered {
	//Just extends the Metadata types.
}
