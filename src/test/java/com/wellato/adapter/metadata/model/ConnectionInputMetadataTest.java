/*
 * Exercises the connection-input metadata model: how slash-separated group names become chains of
 * nested groups, either freshly built or shared through a name map, the static helpers that split
 * such names, how groups and properties take values from descriptors or other properties, and how
 * relation types resolve from their names.
 */
package com.wellato.adapter.metadata.model;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.Fakes;
import com.wellato.adapter.annotations.connection.ConnectionInputProperty;
import com.wellato.adapter.service.meta.ServiceMetadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ConnectionInputMetadataTest {

    @Test
    void nestedGroupNameBuildsTheChainOfGroups() {
        // The leading slash is dropped and each segment becomes a group holding the next as its
        // only child, so "/a/b/c" yields a, a/b, a/b/c with short names a, b, c.
        ConnectionInputGroupMetadata a = ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("/a/b/c");
        assertEquals("a", a.getFullyQualifiedGroupName());
        ConnectionInputGroupMetadata b = (ConnectionInputGroupMetadata) a.getConnectionInputList().get(0);
        ConnectionInputGroupMetadata c = (ConnectionInputGroupMetadata) b.getConnectionInputList().get(0);
        assertEquals(List.of("b", "a/b", "c", "a/b/c"),
                List.of(b.getName(), b.getFullyQualifiedGroupName(), c.getName(), c.getFullyQualifiedGroupName()));

        Map<String, ConnectionInputGroupMetadata> groups = new HashMap<>();
        // Here the map is keyed by qualified name and receives each level, so the test can look up
        // each group and check that each parent holds the next one.
        ConnectionInputGroupMetadata.parseNestedPluralGroups("a/b/c", groups);
        assertEquals(List.of(groups.get("a/b/c")), groups.get("a/b").getConnectionInputList());
        assertEquals(List.of(groups.get("a/b")), groups.get("a").getConnectionInputList());
    }

    @Test
    void pluralGroupsShareTheirCommonParent() {
        Map<String, ConnectionInputGroupMetadata> groups = new HashMap<>();
        // Parsing "a/b" and then "/a/c" reuses the group a already in the map, and parsing "a/b"
        // again adds neither a key nor a second child, so a ends with exactly two children in
        // insertion order.
        ConnectionInputGroupMetadata.parseNestedPluralGroups("a/b", groups);
        ConnectionInputGroupMetadata.parseNestedPluralGroups("/a/c", groups);
        ConnectionInputGroupMetadata.parseNestedPluralGroups("a/b", groups);
        assertEquals(Set.of("a", "a/b", "a/c"), groups.keySet());
        assertEquals(List.of(groups.get("a/b"), groups.get("a/c")), groups.get("a").getConnectionInputList());
        assertEquals("x", ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("x").getName());
    }

    @Test
    void groupNameHelpersSplitNestedNames() {
        // The root name is the first segment after a leading slash; getParentGroupName drops the
        // given child name, with or without its slash, from the end.
        assertEquals("xyz", AbstractGroupMetadata.getRootGroupName("/xyz/abc/xyz1"));
        assertEquals("a/b", AbstractGroupMetadata.getParentGroupName("a/b/c", "/c"));
        assertEquals("orders", AbstractGroupMetadata.getParentGroupName("orders/order", "order"));
        assertEquals("a/b", AbstractGroupMetadata.stripSufixedGroupSeparator("a/b/"));
        assertTrue(AbstractGroupMetadata.hasNestedGroups("a/b"));
        // A name whose only slash is trailing does not count as nested.
        assertFalse(AbstractGroupMetadata.hasNestedGroups("a/"));
        Map<String, ConnectionInputGroupMetadata> groups = new HashMap<>();
        ConnectionInputGroupMetadata.parseNestedPluralGroups("a/b", groups);
        assertEquals("a/b/c", AbstractGroupMetadata.prepareQualifiedName(groups.get("a/b"), "c"));
        // With no parent group, the child name is used alone.
        assertEquals("c", AbstractGroupMetadata.prepareQualifiedName(null, "c"));
    }

    @Test
    void groupsAreNamedAndComparedByQualifiedName() {
        ConnectionInputGroupMetadata auth = ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("auth");
        assertEquals(List.of("auth", "auth", "auth"),
                List.of(auth.getName(), auth.getDisplayName(), auth.getFullyQualifiedGroupName()));
        assertEquals("auth/token", AbstractGroupMetadata.prepareQualifiedName(auth, "token"));
        // A group built with no name still accepts children, and both added groups land in its
        // input list.
        ConnectionInputGroupMetadata parent = new ConnectionInputGroupMetadata();
        parent.addChildMetadata(auth);
        parent.addChildMetadata(ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("proxy"));
        assertEquals(2, parent.getConnectionInputList().size());

        ConnectionInputGroupMetadata copy = new ConnectionInputGroupMetadata();
        copy.setFullyQualifiedGroupName("net");
        Map<String, ConnectionInputGroupMetadata> groups = new HashMap<>();
        ConnectionInputGroupMetadata.parseNestedPluralGroups("net", groups);
        // Equality and hash code follow the fully qualified name, so a bare group given only "net"
        // as that name equals the parsed one in both directions.
        assertEquals(groups.get("net"), copy);
        assertEquals(copy, groups.get("net"));
        assertEquals(groups.get("net").hashCode(), copy.hashCode());
    }

    @Test
    void childMetadataRecordsDescendantTypesInFirstSeenOrder() {
        ConnectionInputGroupMetadata group = new ConnectionInputGroupMetadata();
        // Five children go in, but the null is not kept, leaving four; descendant types form a set
        // in first-seen order, so the second entity adds nothing and the result is SERVICE,
        // ENTITY, GROUP.
        group.addChildMetadata((Metadata) Fakes.of(ServiceMetadata.class, Map.of()));
        group.addChildMetadata((Metadata) Fakes.of(EntityMetadata.class, Map.of()));
        group.addChildMetadata((Metadata) Fakes.of(EntityMetadata.class, Map.of()));
        group.addChildMetadata((Metadata) ConnectionInputGroupMetadata.createConnectionGroupMetadataInstance("g"));
        group.addChildMetadata((Metadata) null);
        assertEquals(List.of(DescendantType.SERVICE, DescendantType.ENTITY, DescendantType.GROUP),
                List.copyOf(group.getDescendantTypes()));
        assertEquals(4, group.getChildObjects().size());
    }

    @Test
    void descriptorFillsEveryFieldOfThePropertyMetadata() {
        ConnectionPropertyDescriptor descriptor = new ConnectionPropertyDescriptor();
        descriptor.setName("region");
        descriptor.setDisplayName("Region");
        descriptor.setDescription("Where the backend runs");
        descriptor.setFieldType(FieldType.PICKLIST);
        descriptor.setPicklist(new String[] {"eu", "us"});
        descriptor.setIsRequired(true);
        descriptor.setOrder(3);
        descriptor.setDefaultValue("eu");
        descriptor.setExample("us");
        descriptor.setUiFieldType(ConnectionInputProperty.UIFieldType.PICKLIST);
        descriptor.setParent(List.of(new ParentDependency()));
        descriptor.setChildren(List.of(new ChildDependency()));
        descriptor.setPossileValues(Map.of("eu", "Europe"));

        // Every descriptor field is copied onto the property, with the parent and children lists
        // shared by reference rather than copied.
        ConnectionInputPropertyMetadata property = new ConnectionInputPropertyMetadata().withConnectionInputPropertyBean(descriptor);
        assertEquals(List.of("region", "Region", "Where the backend runs", "eu", "us"), List.of(property.getName(),
                property.getDisplayName(), property.getDescription(), property.getDefaultValue(), property.getExample()));
        assertEquals(FieldType.PICKLIST, property.getType());
        assertTrue(property.isRequired());
        assertEquals(3, property.getOrder());
        assertEquals(ConnectionInputProperty.UIFieldType.PICKLIST, property.getUiFieldType());
        assertSame(descriptor.getParent(), property.getParent());
        assertSame(descriptor.getChildren(), property.getChildren());
        assertEquals(Map.of("eu", "Europe"), property.getPossibleValues());
        // Each picklist string becomes a value whose name and display name are both that raw
        // string, and "us" is not flagged as default.
        PicklistValue us = property.getPicklistValues().get(1);
        assertEquals(List.of("us", "us"), List.of(us.getName(), us.getDisplayName()));
        assertFalse(us.isDefault());

        // An empty picklist yields null picklist values rather than an empty list.
        descriptor.setPicklist(new String[0]);
        assertNull(property.withConnectionInputPropertyBean(descriptor).getPicklistValues());
    }

    @Test
    void wrapIfRequiredKeepsGenericAndCopiesOthers() {
        // A property that is already generic comes back as is, while a plain connection property
        // is copied field by field into a new generic property that is not marked reconfigurable
        // at runtime.
        GenericInputPropertyMetadata generic = new GenericInputPropertyMetadata("g", "G");
        assertSame(generic, GenericInputPropertyMetadata.wrapIfRequired(generic));

        ConnectionInputPropertyMetadata plain = new ConnectionInputPropertyMetadata("user", "User", "Login name",
                FieldType.STRING, null, true);
        plain.setOrder(2);
        plain.setDefaultValue("admin");
        GenericInputPropertyMetadata copy = GenericInputPropertyMetadata.wrapIfRequired(plain);
        assertNotSame(plain, copy);
        assertEquals(List.of("user", "User", "Login name", "admin"),
                List.of(copy.getName(), copy.getDisplayName(), copy.getDescription(), copy.getDefaultValue()));
        assertEquals(FieldType.STRING, copy.getType());
        assertTrue(copy.isRequired());
        assertEquals(2, copy.getOrder());
        assertFalse(copy.isReconfigurableAtRuntime());
    }

    @Test
    void cloneCopiesTheListButSharesTheInputs() {
        // The clone gets its own input list, so adding to it leaves the original's list at one
        // entry; the entries themselves are the same objects, and the test-allowed flag carries
        // over.
        ConnectionInputMetadata metadata = new ConnectionInputMetadata();
        ConnectionInputPropertyMetadata property = new ConnectionInputPropertyMetadata("p", "P");
        metadata.addConnectionInput(property);
        metadata.setTestAllowed(false);

        ConnectionInputMetadata clone = metadata.clone();
        clone.addConnectionInput(new ConnectionInputPropertyMetadata("q", "Q"));
        assertEquals(List.of(property), metadata.getConnectionInputList());
        assertSame(property, clone.getConnectionInputList().get(0));
        assertFalse(clone.isTestAllowed());
    }

    @Test
    void relationTypesResolveByConsoleAndConstantName() {
        // getByConsoleType matches only the camel-case console label and gives null for the
        // constant name; getByType matches the constant name and falls back to ONE_TO_MANY both
        // for a console label such as "OneToOne" and for null.
        assertEquals(RelationType.MANY_TO_ONE, RelationType.getByConsoleType("ManyToOne"));
        assertNull(RelationType.getByConsoleType("MANY_TO_ONE"));
        assertEquals(RelationType.ONE_TO_ONE, RelationType.getByType("ONE_TO_ONE"));
        assertEquals(RelationType.ONE_TO_MANY, RelationType.getByType("OneToOne"));
        assertEquals(RelationType.ONE_TO_MANY, RelationType.getByType(null));
    }
}
