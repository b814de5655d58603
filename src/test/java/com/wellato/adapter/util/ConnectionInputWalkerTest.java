/*
 * Checks the order in which ConnectionInputWalker visits inputs and the enclosing group it passes
 * with each one.
 */
package com.wellato.adapter.util;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.metadata.model.ConnectionInputGroupMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputMetadata;
import com.wellato.adapter.metadata.model.ConnectionInputPropertyMetadata;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConnectionInputWalkerTest {

    @Test
    void visitsDepthFirstWithTheEnclosingGroup() {
        ConnectionInputGroupMetadata outer = ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("outer");
        ConnectionInputGroupMetadata inner = ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("inner");
        outer.addConnectionInput(inner);
        inner.addConnectionInput(new ConnectionInputPropertyMetadata("deep", "Deep"));
        outer.addConnectionInput(new ConnectionInputPropertyMetadata("mid", "Mid"));
        ConnectionInputMetadata metadata = new ConnectionInputMetadata();
        metadata.addConnectionInput(new ConnectionInputPropertyMetadata("top", "Top"));
        // The top level holds a property and then a group, and outer holds a nested group before
        // its own property, so the order of addition decides the order of visits.
        metadata.addConnectionInput(outer);

        List<String> visits = new ArrayList<>();
        // Each visit is recorded as name@enclosing group name, with null at the top level; a group
        // is reported before its contents, and a nested group's contents come before the
        // properties that follow it.
        ConnectionInputWalker.create(metadata)
                .onSimpleProperty((property, group) -> visits.add(property.getName() + "@" + (group == null ? null : group.getName())))
                .onGroupProperty((group, parent) -> visits.add(group.getName() + "@" + (parent == null ? null : parent.getName())))
                .walk();
        assertEquals(List.of("top@null", "outer@null", "inner@outer", "deep@inner", "mid@outer"), visits);
    }
}
