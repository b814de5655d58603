/*
 * Tests ConsoleHelper's list of inputs for the configuration and publish page, built from a faked
 * adapter's connection inputs, login inputs and runtime reconfiguration inputs, and the default
 * reconfiguration handler's behavior when the fake supplies none.
 */
package com.wellato.adapter.util;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.DataAdapter;
import com.wellato.adapter.Fakes;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.metadata.MetadataExplorer;
import com.wellato.adapter.metadata.model.ChildDependency;
import com.wellato.adapter.metadata.model.ConnectionInput;
import com.wellato.adapter.metadata.model.ConnectionInputGroupMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputPropertyMetadata;
import com.wellato.adapter.metadata.model.ConnectionPropertyDescriptor;
import com.wellato.adapter.metadata.model.GenericInputPropertyMetadata;
import com.wellato.adapter.metadata.model.ParentDependency;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.reconfigure.RuntimeReconfigurationHandler;
import com.wellato.adapter.reconfigure.RuntimeReconfigurationPropertiesHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConsoleHelperTest {

    private final ConnectionInputPropertyMetadata host = new ConnectionInputPropertyMetadata("host", "Host");
    private final ConnectionInputPropertyMetadata port = new ConnectionInputPropertyMetadata("port", "Port");
    /**
     * Parsing "conn/server" gives a group conn whose first child is server, which the next field
     * takes.
     */
    private final ConnectionInputGroupMetadata conn = ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("conn/server");
    private final ConnectionInputGroupMetadata server = (ConnectionInputGroupMetadata) conn.getConnectionInputList().get(0);
    private final ConnectionInputPropertyMetadata user = new ConnectionInputPropertyMetadata("user", "User");
    private final ConnectionInputPropertyMetadata timeout = new ConnectionInputPropertyMetadata("timeout", "Timeout");

    private static ConnectionInputMetadata inputs(ConnectionInput... list) {
        ConnectionInputMetadata metadata = new ConnectionInputMetadata();
        List.of(list).forEach(metadata::addConnectionInput);
        return metadata;
    }

    /**
     * Adds port under server, so the tree is host and conn/server/port plus the login input user;
     * the answers are copied into a HashMap because a caller's Map.of is immutable and the
     * explorer answer still has to be added.
     */
    private DataAdapter adapter(Map<String, Object> answers) {
        server.addConnectionInput(port);
        MetadataExplorer explorer = Fakes.of(MetadataExplorer.class, Map.of(
                "getConnectionInputMetadata", inputs(host, conn), "getLoginInputMetadata", inputs(user)));
        Map<String, Object> adapterAnswers = new java.util.HashMap<>(answers);
        adapterAnswers.put("getMetaDataExplorer", explorer);
        return Fakes.of(DataAdapter.class, adapterAnswers);
    }

    @Test
    void listsConnectionLoginThenReconfigurationInputs() throws DataAdapterException {
        RuntimeReconfigurationHandler handler = Fakes.of(RuntimeReconfigurationHandler.class, Map.of(
                "supportsRuntimeReconfiguration", true, "getRuntimeReconfigurationInputMetadata", List.of(timeout)));
        // The handler claims runtime reconfiguration support and offers timeout, so timeout is
        // listed after the connection and login inputs.
        List<ConnectionInput> props = ConsoleHelper.create(adapter(Map.of("getRuntimeReconfigurationHandler", handler)))
                .listPropsForConfigAndPublishPage();

        List<String> names = new ArrayList<>();
        List<Boolean> reconfigurable = new ArrayList<>();
        // Walking the result flattens it to its simple properties in order, and only the
        // reconfiguration input comes out marked reconfigurable.
        ConnectionInputWalker.create(props).onSimpleProperty((property, group) -> {
            names.add(property.getName());
            reconfigurable.add(property.isReconfigurableAtRuntime());
        }).walk();
        assertEquals(List.of("host", "port", "user", "timeout"), names);
        assertEquals(List.of(false, false, false, true), reconfigurable);
        // Groups and properties in the result are copies, not the explorer's objects, yet the
        // copied group keeps its qualified name, and the original port stays a plain connection
        // property.
        ConnectionInputGroupMetadata copiedGroup = (ConnectionInputGroupMetadata) ((ConnectionInputGroupMetadata) props.get(1))
                .getConnectionInputList().get(0);
        assertNotSame(server, copiedGroup);
        assertEquals("conn/server", copiedGroup.getFullyQualifiedGroupName());
        assertNotSame(port, copiedGroup.getConnectionInputList().get(0));
        assertFalse(port instanceof GenericInputPropertyMetadata);
    }

    @Test
    void listedPropertyKeepsPossibleValuesAndDependencies() throws DataAdapterException {
        ConnectionPropertyDescriptor region = new ConnectionPropertyDescriptor();
        region.setName("region");
        region.setPossileValues(Map.of("EU", "Europe", "US", "United States"));
        region.setParent(List.of(new ParentDependency()));
        region.setChildren(List.of(new ChildDependency()));
        // Fills host from a descriptor carrying possible values and dependency lists, so the test
        // can check that they survive into the listed copy at index 0.
        host.withConnectionInputPropertyBean(region);
        ConnectionInputPropertyMetadata listed = (ConnectionInputPropertyMetadata) ConsoleHelper
                .create(adapter(Map.of())).listPropsForConfigAndPublishPage().get(0);
        assertEquals(Map.of("EU", "Europe", "US", "United States"), listed.getPossibleValues());
        // Checked by equality only, not identity.
        assertEquals(region.getParent(), listed.getParent());
        assertEquals(region.getChildren(), listed.getChildren());
    }

    @Test
    void defaultHandlerAddsNoReconfigurationInputsAndThrowsOtherwise() throws DataAdapterException {
        DataAdapter adapter = adapter(Map.of());
        // Without a handler answer, only host, conn and user are listed: three top-level entries,
        // with port counted under conn.
        assertEquals(3, ConsoleHelper.create(adapter).listPropsForConfigAndPublishPage().size());
        RuntimeReconfigurationHandler noOp = adapter.getRuntimeReconfigurationHandler();
        // The adapter's default handler throws DataAdapterException from each of these four
        // methods.
        assertThrows(DataAdapterException.class, noOp::getRuntimeReconfigurationInputMetadata);
        assertThrows(DataAdapterException.class, () -> noOp.build(null));
        assertThrows(DataAdapterException.class, () -> noOp.toJSON(null));
        assertThrows(DataAdapterException.class, () -> noOp.fromJSON("{}"));
    }

    @Test
    void holderLoadsItselfIntoTheContext() throws DataAdapterException {
        // An empty anonymous subclass is enough, because loadIntoContext stores the holder itself
        // under RECONFIGURATION_INFO_KEY.
        RuntimeReconfigurationPropertiesHolder holder = new RuntimeReconfigurationPropertiesHolder() {
        };
        Context context = new Context();
        holder.loadIntoContext(context, Map.of());
        assertSame(holder, context.get(DataAdapterConstants.RECONFIGURATION_INFO_KEY));
    }
}
