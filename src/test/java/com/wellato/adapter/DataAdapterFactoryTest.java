/*
 * Checks DataAdapterFactory's registry. An adapter class registered under a name, whether a free
 * string or a DataAdapterType constant's name, comes back as a new instance of that class on each
 * lookup, and a name never registered throws. Two empty subclasses of a do-nothing DataAdapter
 * give two distinct classes, so each lookup shows which registration answered it.
 */
package com.wellato.adapter;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.annotations.Adapter;
import com.wellato.adapter.connection.ConnectionProperties;
import com.wellato.adapter.criteria.BatchContext;
import com.wellato.adapter.criteria.Criteria;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.metadata.MetadataExplorer;
import com.wellato.adapter.metadata.model.EntityMetadata;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.model.Entity;
import com.wellato.adapter.model.EntityList;
import com.wellato.adapter.model.Key;
import com.wellato.adapter.model.UserProfile;
import com.wellato.adapter.service.meta.ServiceMetadata;
import com.wellato.adapter.service.runtime.ServiceInput;
import com.wellato.adapter.service.runtime.ServiceOutput;

import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class DataAdapterFactoryTest {

    /** A caller's adapter that does nothing; the registry only needs a class with a no-argument constructor. */
    public abstract static class NoOpAdapter implements DataAdapter {
        /**
         * Each DataAdapter method gets an empty body or returns null, so the subclasses below need
         * no code of their own; the factory call paths here never invoke them.
         */
        public void initialize(ConnectionProperties p, Context c, AsyncHandler<DataAdapter> h) {}
        public void testConnection(AsyncHandler<DataAdapter> h, Context c) {}
        public void destroy(Context c, AsyncHandler<DataAdapter> h) {}
        public void login(String u, String p, Context c, AsyncHandler<UserProfile> h) {}
        public void login(Map<String, Object> credentials, Context c, AsyncHandler<UserProfile> h) {}
        public void logout(Context c, AsyncHandler<DataAdapter> h) {}
        public void beginTransaction(Context c, AsyncHandler<DataAdapter> h) {}
        public void commitTransaction(Context c, AsyncHandler<DataAdapter> h) {}
        public void rollbackTransaction(Context c, AsyncHandler<DataAdapter> h) {}
        /**
         * The object-returning methods all answer null, including the adapter properties,
         * supported criteria params and preferred batching type.
         */
        public MetadataExplorer getMetaDataExplorer() { return null; }
        public BinaryAdapter getBinaryAdapter() { return null; }
        public void create(Entity e, Context c, AsyncHandler<Entity> h) {}
        public void update(Entity e, Context c, AsyncHandler<Entity> h) {}
        public void partialUpdate(Entity e, Context c, AsyncHandler<Entity> h) {}
        public void delete(EntityMetadata m, Key k, Context c, AsyncHandler<Entity> h) {}
        public void read(EntityMetadata m, Key k, Context c, AsyncHandler<Entity> h) {}
        public void bulkCreate(EntityList l, Context c, AsyncHandler<EntityList> h) {}
        public void bulkUpdate(EntityList l, Context c, AsyncHandler<EntityList> h) {}
        public void bulkDelete(EntityList l, Context c, AsyncHandler<EntityList> h) {}
        public void read(EntityMetadata m, Criteria cr, Context c, AsyncHandler<EntityList> h) {}
        public void getServerCurrentTime(AsyncHandler<Date> h, Context c) {}
        public Entity createEntity(EntityMetadata m) { return null; }
        public void invokeService(ServiceMetadata s, ServiceInput i, Context c, Criteria cr, AsyncHandler<ServiceOutput> h) {}
        public void executeMicroservice(EntityMetadata m, Entity e, Context c, AsyncHandler<Object> h) {}
        public Map<AdapterPropertyType, Object> getAdapterProperties() { return null; }
        public Set<Adapter.CriteriaParamType> getSupportedCriteriaParams() { return null; }
        public BatchContext.BATCHTYPE getPreferredBatchingType() { return null; }
    }

    /**
     * An empty subclass, concrete unlike NoOpAdapter, so the factory can instantiate it.
     */
    public static class FirstAdapter extends NoOpAdapter {
    }

    /**
     * A second class, distinct from FirstAdapter, so the lookup under CUSTOM can be told apart
     * from the lookup under "first".
     */
    public static class SecondAdapter extends NoOpAdapter {
    }

    @Test
    void registeredTypesGiveNewInstancesOfTheirOwnClass() throws Exception {
        // Registrations are made on whatever instance getInstance returns, and the lookups below
        // use that same instance.
        DataAdapterFactory factory = DataAdapterFactory.getInstance();
        factory.registerDataAdapter("first", FirstAdapter.class);
        // Registered under the enum constant's name, the string "CUSTOM", which is why the lookup
        // below can pass the plain string.
        factory.registerDataAdapter(DataAdapterFactory.DataAdapterType.CUSTOM.name(), SecondAdapter.class);

        DataAdapter first = factory.getDataAdapterInstance("first");
        assertInstanceOf(FirstAdapter.class, first);
        // A second lookup under the same name yields a different object, so instances are not
        // cached per name.
        assertNotSame(first, factory.getDataAdapterInstance("first"));
        assertInstanceOf(SecondAdapter.class, factory.getDataAdapterInstance("CUSTOM"));
        // Any exception type is accepted for a name that was never registered.
        assertThrows(Exception.class, () -> factory.getDataAdapterInstance("unknown"));
    }
}
