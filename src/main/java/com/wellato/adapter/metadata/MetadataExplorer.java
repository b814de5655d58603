package com.wellato.adapter.metadata;

import com.wellato.adapter.criteria.Criteria;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.metadata.model.ConnectionInputMetadata;
import com.wellato.adapter.metadata.model.EntityMetadata;
import com.wellato.adapter.metadata.model.Metadata;
import com.wellato.adapter.model.Context;

import java.util.List;
import java.util.Map;

/**
 * Objects of this interface shall be able to load the metadata of entities
 * and their fields. This shall kick-off explorations and return/notify when
 * metadata is available.<br>
 * <br>
 * Complete catalog metadata exploration shall be done in following three 
 * sequential steps:<br>
 * 1. Explore the top level entity groups. This is done by explore(Context,
 * Criteria, AsyncHandler) operation.<br>
 * 2. For each entity groups listed in step 1, Explore them and list their 
 * child objects which can be either entities or groups. This is done by 
 * explore(Context, Criteria, Metadata, AsyncHandler) operation.<br>
 * 3. For each entities listed in step 2, Explore each entity and list all the
 * entity properties. This is done by fetchDetails(Context, Metadata,
 * AsyncHandler) operation.<br>
 * <br>
 * <b>NOTE:</b> An implementing class should take care of caching on its own.
 * <br><b>NOTE:</b> The implementing class should ensure consistency of returned metadata
 * objects. That is, when requesting same object multiple-times, it should return
 * same object.
 *
 */
public interface MetadataExplorer {
	
	/**
	 * Explores available entity groups and (optionally) their child objects.
	 * @param runtimeContext the metadata context
	 * @param exploreCriteria the metadata exploration criteria
	 * @param handler a handler on which result shall be notified
	 * @throws DataAdapterException if any error occurs
	 */
	void explore(Context runtimeContext, Criteria exploreCriteria, AsyncHandler<List<Metadata>> handler) 
			throws DataAdapterException;

	/**
	 * Fetches list of child objects (group/entities) under given parent group
	 * metadata.
	 * @param runtimeContext the metadata context
	 * @param exploreCriteria the metadata exploration criteria
	 * @param parentGrouping the object whose child objects to be listed. It 
	 * must be non-null. Top level group can be obtained by calling explore
	 * method (with non-null handler).
	 * @param handler a handler on which result shall be notified
	 * @throws DataAdapterException  if any error occurs
	 */
	void explore(Context runtimeContext, Criteria exploreCriteria, Metadata parentGrouping,
			AsyncHandler<List<Metadata>> handler) throws DataAdapterException;

	/**
	 * Explores the given entity and returns entity metadata.
	 * @param runtimeContext the metadata context
	 * @param entity the entity metadata. Shall belong to non-null parent 
	 * (probably obtained by explore methods) as it does not assume any 
	 * informations about location from the object.
	 * @param handler a handler on which result shall be notified
	 * @throws DataAdapterException if any error occurs
	 */
	void fetchDetails(Context runtimeContext, Metadata entity, AsyncHandler<Metadata> handler) 
			throws DataAdapterException;

	/**
	 * Gets the metadata definition of input to be given while configuring the
	 * connection.
	 * @return the metadata, or <code>null</code> if no metadata defined.
	 */
	ConnectionInputMetadata getConnectionInputMetadata();
	
    /**
     * Gets the metadata definition of input to be given while performing login process.
     *
     * @return the metadata, or <code>null</code> if no metadata defined.
     */
	ConnectionInputMetadata getLoginInputMetadata();
	
    /**
     * Explore entities inside given group and returns entities metadata
     *
     * @param runtimeContext the metadata context
     * @param exploreCriteria the metadata exploration criteria
     * @param handler a handler on which result shall be notified
     * @throws DataAdapterException if any error occurs
     */
    void exploreEntities(Context runtimeContext, Criteria exploreCriteria, AsyncHandler<List<EntityMetadata>> handler)
            throws DataAdapterException;
    
    /**
     * Provides {@link MetadataFormatter} instance to serialize and deserialize metadata objects
     *
     * @return MetadataFormatter instance
     */
    MetadataFormatter getMetadataFormatter();

    /**
     * Invokes when service operation metadata is re-created to update any constraints(conserve old references) before
     * generating wrappers. Does nothing by default.
     *
     * @param runtimeContext the metadata context
     * @param exploreCriteria the metadata exploration criteria
     * @param recreatedMetadata newly generated operation metadata
     * @param inputArgumentsJSON original list of arguments along with direction
     * @param handler a handler on which result shall be notified
     */
    default void recreateMetadata(Context runtimeContext, Criteria exploreCriteria, Metadata recreatedMetadata,
                                      Map<Object, Object> inputArgumentsJSON, AsyncHandler<Metadata> handler) {}
}
