package com.wellato.adapter;

import com.wellato.adapter.annotations.Adapter;
import com.wellato.adapter.connection.ConnectionProperties;
import com.wellato.adapter.criteria.BatchContext;
import com.wellato.adapter.criteria.Criteria;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.metadata.MetadataExplorer;
import com.wellato.adapter.metadata.model.EntityMetadata;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.model.Entity;
import com.wellato.adapter.model.EntityList;
import com.wellato.adapter.model.Key;
import com.wellato.adapter.model.UserProfile;
import com.wellato.adapter.reconfigure.NoOpRuntimeReconfigurationHandlerImpl;
import com.wellato.adapter.reconfigure.RuntimeReconfigurationHandler;
import com.wellato.adapter.service.meta.ServiceMetadata;
import com.wellato.adapter.service.runtime.ServiceInput;
import com.wellato.adapter.service.runtime.ServiceOutput;

import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Defines the contract for the basic operations that needs to be implemented by
 * any data adapter. A data adapter is an implementation of this interface to provide model
 * data accessible via a host-system or via other native APIs.
 * For example, there can be CICS adapter or ODBC adapter. Data adapters implement their
 * specific operations to perform Create Read Update and Delete operations. Other Operations
 * supported by the adapters include Login, QueryMethods, MetadataManager.
 * 
 *
 */
public interface DataAdapter {

    /**
     * Initialize the adapter with the specified connection properties
     * 
     * @param connectionProperties
     * @param context
     * @param handler
     * @throws DataAdapterException
     */
    public void initialize(ConnectionProperties connectionProperties, Context context, AsyncHandler<DataAdapter> handler)
            throws DataAdapterException;

    /**
     * Execute a sample operation to test the connection with the server This method can be made asynchronous if
     * performed on separate thread
     * 
     * @param context
     */
    public void testConnection(AsyncHandler<DataAdapter> handler, Context context) throws DataAdapterException;

    /**
     * Destroy or release resources acquried by the adapter
     * 
     * @throws DataAdapterException
     */
    public void destroy(Context context, AsyncHandler<DataAdapter> handler) throws DataAdapterException;

    /**
     * Perform authentication for a given user name and password and expect a response back from server
     * 
     * @param userName
     * @param password
     * @param context
     * @throws DataAdapterException
     */
    public void login(String userName, String password, Context context, AsyncHandler<UserProfile> handler)
            throws DataAdapterException;

    /**
     * Perform authentication for the given credentials and expect a response back from server
     * 
     * @param credentials
     * @param context
     * @throws DataAdapterException
     */
    public void login(Map<String, Object> credentials, Context context, AsyncHandler<UserProfile> handler)
            throws DataAdapterException;

    /**
     * Perform the operation to Logout the user from the Service
     * 
     * @param context
     * @throws DataAdapterException
     */
    public void logout(Context context, AsyncHandler<DataAdapter> handler) throws DataAdapterException;

    /**
     * Perform the operation to begin a transaction
     * 
     * @param context
     * @throws DataAdapterException
     */
    public void beginTransaction(Context context, AsyncHandler<DataAdapter> handler) throws DataAdapterException;

    /**
     * Perform the operation to commit a transaction
     * 
     * @param context
     * @throws DataAdapterException
     */
    public void commitTransaction(Context context, AsyncHandler<DataAdapter> handler) throws DataAdapterException;

    /**
     * Perform the operation to rollback a transaction
     * 
     * @param context
     * @throws DataAdapterException
     */
    public void rollbackTransaction(Context context, AsyncHandler<DataAdapter> handler) throws DataAdapterException;

    /**
     * Return MetadataExplorer instance capable of all the MetadataExplorer related operations
     * 
     * @return MetadataExplorer
     * @throws DataAdapterException
     */
    public MetadataExplorer getMetaDataExplorer() throws DataAdapterException;

    /**
     * Returns a BinaryAdapter
     * 
     * @return BinaryAdapter
     * @throws DataAdapterException
     */
    public BinaryAdapter getBinaryAdapter() throws DataAdapterException;

    /**
     * Creates the record in backend
     * 
     * @param entity
     * @param context
     * @throws DataAdapterException
     */
    public void create(Entity entity, Context context, AsyncHandler<Entity> handler) throws DataAdapterException;

    /**
     * Updates the full record in backendS
     * 
     * @param entity
     * @param context
     * @throws DataAdapterException
     */
    public void update(Entity entity, Context context, AsyncHandler<Entity> handler) throws DataAdapterException;

    /**
     * Updates partial data for the record in the backend
     * 
     * @param entity
     * @param context
     * @throws DataAdapterException
     */
    public void partialUpdate(Entity entity, Context context, AsyncHandler<Entity> handler) throws DataAdapterException;

    /**
     * Deletes the specified record in the backend
     * 
     * @param entityMetadata
     * @param key
     * @param context
     * @throws DataAdapterException
     */
    public void delete(EntityMetadata entityMetadata, Key key, Context context, AsyncHandler<Entity> handler)
            throws DataAdapterException;

    /**
     * Reads the single record based on key from the backend
     * 
     * @param entityMetadata
     * @param key
     * @param context
     * @throws DataAdapterException
     */
    public void read(EntityMetadata entityMetadata, Key key, Context context, AsyncHandler<Entity> handler)
            throws DataAdapterException;

    /**
     * Create multiple records in back end
     * 
     * @param entityList
     * @param context
     * @throws DataAdapterException
     */
    public void bulkCreate(EntityList entityList, Context context, AsyncHandler<EntityList> handler)
            throws DataAdapterException;

    /**
     * Update multiple records in back end
     * 
     * @param entityList
     * @param context
     * @throws DataAdapterException
     */
    public void bulkUpdate(EntityList entityList, Context context, AsyncHandler<EntityList> handler)
            throws DataAdapterException;

    /**
     * Delete multiple records in back end
     * 
     * @param entityList
     * @param context
     * @throws DataAdapterException
     */
    public void bulkDelete(EntityList entityList, Context context, AsyncHandler<EntityList> handler)
            throws DataAdapterException;

    /**
     * Reads the collection of records based on the criteria from the backend
     * 
     * @param entityMetadata
     * @param criteria
     * @param context
     * @throws DataAdapterException
     */
    public void read(EntityMetadata entityMetadata, Criteria criteria, Context context, AsyncHandler<EntityList> handler)
            throws DataAdapterException;

    /**
     * The current server time is delivered through the handler as a Date. As in testConnection,
     * the handler comes before the context here, unlike the other operations.
     */
    public void getServerCurrentTime(AsyncHandler<Date> handler, Context context) throws DataAdapterException;

    /**
     * This is synchronous: it takes no handler and declares no checked exception, so callers get
     * the entity back directly.
     */
    public Entity createEntity(EntityMetadata entityMetadata);

    /**
     * The criteria are passed next to the service input. The result arrives through the handler as
     * a ServiceOutput.
     */
    public void invokeService(ServiceMetadata serviceMetadata, ServiceInput serviceInput, Context context,
            Criteria criteria, AsyncHandler<ServiceOutput> handler) throws DataAdapterException;

    /**
     * The handler result is typed as Object, so callers must know what the microservice returns.
     */
    public void executeMicroservice(EntityMetadata entityMetadata, Entity entity, Context context,
            AsyncHandler<Object> handler) throws DataAdapterException;

    /**
     * The properties are keyed by AdapterPropertyType. Unlike getSupportedCriteriaParams, this may
     * throw.
     */
    public Map<AdapterPropertyType, Object> getAdapterProperties() throws DataAdapterException;

    /**
     * This reports which Adapter.CriteriaParamType values the adapter honours in a Criteria.
     */
    public Set<Adapter.CriteriaParamType> getSupportedCriteriaParams();

    /**
     * This is the batching style the adapter prefers when operations are grouped in a
     * BatchContext.
     */
    public BatchContext.BATCHTYPE getPreferredBatchingType();

    /**
     * Adapters that do not override this get a new no-op handler on every call, so no state is
     * kept between calls.
     */
    public default RuntimeReconfigurationHandler getRuntimeReconfigurationHandler() throws DataAdapterException {
        return new NoOpRuntimeReconfigurationHandlerImpl();
    }

}
