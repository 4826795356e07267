/*
 * Checks the server's delete guard for resource codes. A code type and code value referenced by a
 * resource cannot be deleted, while unreferenced ones can, and referenced ones can still be
 * updated. Setup clears prefixed projects, resources and code types, then creates two code types
 * with one value each and reads them back to get server ids. It then uses a separate data store
 * session to save a project and a resource whose code name field names the associated type. The
 * test checks this link both through canDelete, which returns a message string, and through real
 * deletes, which must throw IntgRequestException carrying the same message. Cleanup removes the
 * prefixed data again.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.globalcodes;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.ResourceDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCodeTypeFields;
import com.pelsavia.intgtest.enums.dictionaries.ResourceCodeValueFields;
import com.pelsavia.intgtest.helper.CodesDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCodeTypeTestRO;
import com.pelsavia.intgtest.ro.dictionaries.ResourceCodeValueTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class ResourceCodesAssociationsIntg extends CodesDictionaryIntgResource<ResourceCodeTypeTestRO, ResourceCodeValueTestRO> {

    /**
     * Type tokens passed to the base resource so code type and code value responses are
     * deserialized into wrapped lists of the right test objects.
     */
    private static TypeReference<IntgResponseWrapper<List<ResourceCodeTypeTestRO>>> RESCODES_TYPE_REF = new TypeReference<IntgResponseWrapper<List<ResourceCodeTypeTestRO>>>(){};

    private static TypeReference<IntgResponseWrapper<List<ResourceCodeValueTestRO>>> RESCODES_VALUE_REF = new TypeReference<IntgResponseWrapper<List<ResourceCodeValueTestRO>>>(){};

    private static final String DATA_PREFIX = "Intg-";

    /**
     * Compared by exact equality, both with canDelete results and with exception messages, so any
     * other text fails the test.
     */
    private static final String RESOURCE_CODES_ASSC_MESSAGE = "dictionaries_resource_codes_cannot_delete";

    /**
     * Field lists joined as CSV and passed to deleteBreObjects for resources and projects.
     */
    private static final String RESOURCE_FIELDS = StrUtil.toCSV(new String[]{
            ResourceDef.FLD_ResourceId,
            ResourceDef.FLD_ResourceName
    });

    private static final String PROJECT_FIELDS = StrUtil.toCSV(new String[] {
            ProjwbsDef.FLD_ProjectId,
            ProjwbsDef.FLD_ShortName,
    });

    /**
     * JUnit 4 creates a new instance for each test method, so these initializers give every run
     * fresh random names under the shared prefix.
     */
    ResourceCodeTypeTestRO m_associatedResourceCode = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
    ResourceCodeTypeTestRO m_unAssociatedResourceCode = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 17, "N");

    /**
     * Filled in setup only after the values are saved and read back, so they carry the ids the
     * server stored.
     */
    ResourceCodeValueTestRO m_associatedCodeValue1;
    ResourceCodeValueTestRO m_unAssociatedCodeValue1;

    public ResourceCodesAssociationsIntg(){
        super(DictionaryType.RESOURCE_CODES,RESCODES_TYPE_REF,RESCODES_VALUE_REF);
    }

    @Before
    public void resourceCodesSetUp() throws Exception {

        // delete any leftover test projects and resources
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", PROJECT_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        logger.info("--Delete all Resource Codes--");
        deleteCodeTypesLike(DATA_PREFIX + ".*");
        save();

        logger.info("--Creating code types---");

        // Saved before getCodeType so the read-back objects hold server-assigned ids; the code
        // values below are built from those ids.
        createCodeTypes(m_associatedResourceCode, m_unAssociatedResourceCode);
        save();

        // Read back created code types
        m_associatedResourceCode = getCodeType(m_associatedResourceCode.getUniqueName());
        m_unAssociatedResourceCode = getCodeType(m_unAssociatedResourceCode.getUniqueName());

        logger.info("--Creating code values---");

        // The last argument is the parent type's id from the read-back, which ties each value to
        // its own code type.
        m_associatedCodeValue1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), null, m_associatedResourceCode.getId());
        m_unAssociatedCodeValue1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), null, m_unAssociatedResourceCode.getId());

        createCodeValues(m_associatedCodeValue1, m_unAssociatedCodeValue1);
        save();

        // Read back created code values
        m_associatedCodeValue1 =   getCodeValue(m_associatedCodeValue1.getUniqueName(), m_associatedResourceCode);
        m_unAssociatedCodeValue1 = getCodeValue(m_unAssociatedCodeValue1.getUniqueName(), m_unAssociatedResourceCode);

        // A separate session built from m_qproxySessionProps; objects are added to this data store
        // and written with IntgDataSaver instead of the dictionary calls used above.
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();

        setRootEps(m_rootEpsName);

        // The project is saved in its own batch before the resource is created.
        String projectShortName1 = DATA_PREFIX +"PROJ-" + StringGen.generate(5);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, m_parentWbsId, projectShortName1);

        qproxyDs.addBusinessObject(project1);
        gds.save(qproxyDs);

        // A local variable despite its field-style name; it takes a new object id from the data
        // store.
        Resource m_rootResource = new Resource(qproxySession, qproxyDs.getNewObjectId());
        String rootResourceName = DATA_PREFIX + StringGen.generate(7);

        m_rootResource.setValue(ResourceDef.FLD_ResourceName, rootResourceName);
        m_rootResource.setValue(ResourceDef.FLD_ResourceShortName, rootResourceName );
        // This field holds the associated type's unique name, which is the reference the test
        // expects to block deleting that type and its value.
        m_rootResource.setValue(ResourceDef.FLD_ResourceCodeName, m_associatedResourceCode.getUniqueName());

        qproxyDs.addBusinessObject(m_rootResource);
        gds.save(qproxyDs);

    }

    @Test
    public void deleteResourceCodesAssociations() {

        logger.info("*** Verify Delete Check for Associated Resource Code ***");

        // canDelete returns the blocking message for referenced codes and an empty string for
        // deletable ones, as the assertions below rely on.
        Assert.assertEquals("Should not be able to delete an associated resource code", RESOURCE_CODES_ASSC_MESSAGE, canDelete(m_associatedResourceCode));

        logger.info("*** Verify Delete Check for Associated Resource Code Value ***");

        Assert.assertEquals("Should not be able to delete an associated resource code value", RESOURCE_CODES_ASSC_MESSAGE, canDelete(m_associatedCodeValue1));

        logger.info("*** Verify Delete Check for a Non-Associated Resource Code ***");

        Assert.assertTrue("Should be able to delete Non Associated Resource Code", canDelete(m_unAssociatedResourceCode).isEmpty());

        logger.info("*** Verify Delete Check for a Non-Associated Resource Code Value ***");

        Assert.assertTrue("Should be able to delete Non Associated Resource Code Value", canDelete(m_unAssociatedCodeValue1).isEmpty());

        logger.info("*** Verify You Can't Delete an Associated Resource Code ***");

        // Assert.fail throws AssertionError, which this catch does not handle, so a delete that
        // succeeds fails the test.
        try {

            deleteCodeTypes(m_associatedResourceCode);
            save();

            Assert.fail("Should not be able to delete associated Resource Code");

        } catch (IntgRequestException e) {

            Assert.assertEquals("Should not be able to delete associated Resource Code", RESOURCE_CODES_ASSC_MESSAGE, e.getMessage());
        }

        logger.info("*** Verify You Can't Delete an Associated Resource Code Value ***");

        try {

            deleteCodeValues(m_associatedCodeValue1);
            save();

            Assert.fail("Should not be able to delete associated Resource Code");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Should not be able to delete associated Resource Code Value", RESOURCE_CODES_ASSC_MESSAGE, e.getMessage());

        }

        logger.info("*** Verify You Can't Delete Multiple Resource Codes when one is associated ***");

        try {

            // A mixed batch is refused as a whole with the same message when any one type in it is
            // referenced; the unreferenced type's survival is not checked here.
            deleteCodeTypes(m_associatedResourceCode, m_unAssociatedResourceCode);
            save();

            Assert.fail("Should not be able to delete multiple Resource Codes when one is associated");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Should not be able to delete multiple Resource Codes when one is associated", RESOURCE_CODES_ASSC_MESSAGE, e.getMessage());

        }

        logger.info("*** Verify You Can't Delete Multiple Resource Code Values when one is associated ***");

        try {
            deleteCodeValues(m_associatedCodeValue1, m_unAssociatedCodeValue1);
            save();

            Assert.fail("Should not be able to delete multiple Resource Code Values when one is associated");

        } catch (IntgRequestException e) {
            Assert.assertEquals("Should not be able to delete multiple Resource Code values when one is associated", RESOURCE_CODES_ASSC_MESSAGE, e.getMessage());

        }

        logger.info("*** Verify updating Associated Resource Code ***");
        // Re-read before the change so the update sends the current stored state.
        m_associatedResourceCode = getCodeType(m_associatedResourceCode.getUniqueName());

        m_associatedResourceCode.setMaxCodeLength(20);

        updateCodeTypes(m_associatedResourceCode);
        save();
        // The updated type must match the server copy on every ResourceCodeTypeFields value,
        // showing the reference blocks deletion but not edits.
        AssertUtils.contains(Arrays.asList(m_associatedResourceCode), readCodeTypes(), this, ResourceCodeTypeFields.values());

        logger.info("*** Verify updating Associated Resource Code Value ***");

        m_associatedCodeValue1.setDescription(StringGen.generate(9));
        updateCodeValues(m_associatedCodeValue1);
        save();
        // readChildren lists the values under the given type; the new random description must be
        // among them.
        AssertUtils.contains(Arrays.asList(m_associatedCodeValue1), readChildren(m_associatedResourceCode), this, ResourceCodeValueFields.values());

    }


    /**
     * Runs after each test with the same filters as setup. Projects and resources go first, so the
     * reference no longer blocks deleting the code types.
     */
    @After
    public void cleanUp() {
        // delete any leftover test projects and resources
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", PROJECT_FIELDS);
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        logger.info("--Resource Codes Cleanup--");
        deleteCodeTypesLike(DATA_PREFIX + ".*");
        save();
    }
}
