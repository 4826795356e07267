/*
 * Integration test checking that a WBS category linked to a WBS element cannot be deleted but can
 * still be renamed. Setup removes prefixed Projwbs records and categories. It then builds an EPS,
 * a project under it and two categories, and reads the categories back to get their stored ids.
 * Last, it creates a WBS under the project whose phase field holds the first category's id, saving
 * it through a separate remote data store. The test loads the WBS to confirm the link, checks
 * canDelete and real deletes for linked, unlinked and mixed sets, then renames the linked
 * category. Teardown deletes the same prefixed data.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.wbscategories;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.WBSCategoriesTestRO;

import java.util.List;
import java.util.Set;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class WBSCategoriesAssociationsIntg extends
        FlatDictionaryIntgResource<WBSCategoriesTestRO> {
    /**
     * Field list passed when deleting prefixed Projwbs records; the delete filter matches on short
     * name.
     */
    private static final String PROJWBS_FIELDS = StrUtil.toCSV(new String[]{
                ProjwbsDef.FLD_ProjectId,
                ProjwbsDef.FLD_ShortName});
    private static TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>> WBS_REF = new TypeReference<IntgResponseWrapper<List<WBSCategoriesTestRO>>>() {};
    private static final String DATA_PREFIX = "Intg-";
    /**
     * Expected canDelete result for a category still referenced by a WBS; for an unreferenced
     * category the test expects an empty string.
     */
    private static final String WBS_CATEGORIES_ASSC_MESSAGE = "global_cannot_delete";

    /**
     * Both start as blank objects; setup names and creates them, then replaces each with the
     * server copy so getId() yields the stored id.
     */
    WBSCategoriesTestRO m_associatedWBSCategory = new WBSCategoriesTestRO();
    WBSCategoriesTestRO m_unAssociatedWBSCategory = new WBSCategoriesTestRO();

    /**
     * WBS whose phase field points to the associated category; the test loads it back by its
     * object id.
     */
    Projwbs m_Wbs1;

    public WBSCategoriesAssociationsIntg() {
        super(DictionaryType.WBS_CATEGORIES, WBS_REF);
    }

    /********* TEST FIXTURE SECTION **********/
    @Before
    public void WBSCategoriesSetUp() throws Exception {
        // basic initialization

        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'",
                PROJWBS_FIELDS); // delete EPS, projects and WBS
        // Categories are deleted after the Projwbs records, because a category still referenced by
        // a WBS refuses deletion, as the test itself shows.
        deleteItemsLike(DATA_PREFIX + ".*");
        save();


        // A separate session built from m_qproxySessionProps backs the remote data store through
        // which the new WBS is saved with IntgDataSaver.
        PSessionCommands qproxySession = DataLoaderSessionCreator
                .createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();

        // The new EPS is created under m_parentWbsId once the root EPS is set.
        setRootEps(m_rootEpsName);

        // //////////
        // create EPS and projects
        // //////////
        String epsName1 = DATA_PREFIX + "EPS-" + StringGen.generate(10);
        Projwbs eps1 = createProjWbs(ProjwbsType.EPS, m_parentWbsId, epsName1);

        String projectShortName1 = DATA_PREFIX + "PROJ-"
                + StringGen.generate(10);
        // Each level is created under the previous one's object id: EPS under the parent WBS id,
        // project under the EPS, and later the WBS under the project.
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, eps1.getObjectId().toString(),
                projectShortName1);

        // //////////
        // create WBSCategories
        // //////////
        String wbsCategoryName = DATA_PREFIX + StringGen.generate(7);
        m_associatedWBSCategory.setwbsCategoryName(wbsCategoryName);
        createItems(m_associatedWBSCategory);
        save();

        String wbsCategoryName2 = DATA_PREFIX + StringGen.generate(7);
        m_unAssociatedWBSCategory.setwbsCategoryName(wbsCategoryName2);
        createItems(m_unAssociatedWBSCategory);
        save();

        // Replaces the local objects with the records read back, so the ids used for the phase
        // link and for canDelete are the stored ones.
        List<WBSCategoriesTestRO> serverList = readItems();
        m_associatedWBSCategory = getRO(
                m_associatedWBSCategory.getUniqueName(), serverList);
        m_unAssociatedWBSCategory = getRO(
                m_unAssociatedWBSCategory.getUniqueName(), serverList);


        // //////////
        // create Projwbs
        // //////////
        String wbsShortname1 = DATA_PREFIX + "WBS-" + StringGen.generate(10);
        m_Wbs1 = createProjWbs(ProjwbsType.WBS, project1.getObjectId().toString(),
                wbsShortname1);
        // Links the WBS to the associated category by storing the category id in the phase field;
        // the change reaches the server when gds.save runs on the remote store.
        m_Wbs1.setValue(ProjwbsDef.FLD_PhaseId, m_associatedWBSCategory.getId());
        qproxyDs.addBusinessObject(m_Wbs1);
        gds.save(qproxyDs);
    }

    @Test
    public void wbsCategoriesAssociations() {
        // load the projwbs and verify
        logger.info("*** Load wbs1 and verify WBS Category ***");
        try
        {
        // Loads the WBS by object id with only the phase id, name, phase name and parent fields;
        // the phase name must equal the category name to prove the link.
        Set<Projwbs> ProjWBSList = (Set<Projwbs>)loadBreObjects(Projwbs.class, "WbsId= " + m_Wbs1.getObjectId(),
        StrUtil.toCSV(new String[] {
                      ProjwbsDef.FLD_PhaseId,
                      ProjwbsDef.FLD_Name,
                      ProjwbsDef.FLD_PhaseName,
                      ProjwbsDef.FLD_ParentWbsId }));

        Assert.assertTrue ("This Projwbs list should include exactly one",
                              ProjWBSList.size() == 1);
        Assert.assertEquals(m_associatedWBSCategory.getwbsCategoryName(),
                              ((Projwbs)ProjWBSList.iterator().next()).getRawString(ProjwbsDef.FLD_PhaseName));
        }
        catch(PhoenixException e)
        {
            // A load failure fails the test here, since the test method declares no checked
            // exceptions.
            Assert.fail("Failed trying to load Projwbs");
        }
        logger.info("*** Verify Delete Check for Associated WBS Category ***");
        // canDelete reports a reason instead of deleting: the stored key for the linked category,
        // an empty string for the unlinked one.
        Assert.assertEquals("Should not be able to delete an associated WBS Category",
                WBS_CATEGORIES_ASSC_MESSAGE,
                canDelete(m_associatedWBSCategory.getId()));

        logger.info("*** Verify Delete Check for WBS Category that is not associated ***");
        Assert.assertTrue("Should be able to delete Non Associated WBS Category",
                canDelete(m_unAssociatedWBSCategory.getId()).isEmpty());

        logger.info("*** Verify You Can't Delete an Associated WBS Category ***");
        try {
            // Deleting the linked category alone is expected to make save() throw with a message
            // naming the failed Phase deletion.
            deleteItems(m_associatedWBSCategory.getUniqueName());
            save();
            Assert.fail("Should not be able to delete associated WBS Category");
        } catch (IntgRequestException e) {
            Assert.assertTrue(
                    "Should not be able to delete associated WBS Category",
                    e.getMessage().contains("Failed deleting: Phase"));
        }

        logger.info("*** Verify You Can't Delete Multiple WBS Categories when one is Associated ***");
        try {
            // With one linked and one unlinked category in the same request, the save is expected
            // to fail with the same message.
            deleteItems(m_associatedWBSCategory.getUniqueName(), m_unAssociatedWBSCategory.getUniqueName());
            save();
            Assert.fail("Should not be able to delete Multiple WBS Categories when one is Associated");
        } catch (IntgRequestException e) {
            Assert.assertTrue(
                    "Should not be able to delete Multiple WBS Categories when one is Associated",
                    e.getMessage().contains("Failed deleting: Phase"));
        }

        logger.info("*** Update/verify WBS Category that is associated ***");
        String wbsCategoryNameUpdate = DATA_PREFIX + StringGen.generate(10);
        // Re-reads the linked category before renaming it; the rename must succeed despite the
        // link, and the result is looked up under the new name.
        m_associatedWBSCategory = getItem(m_associatedWBSCategory.getUniqueName());
        m_associatedWBSCategory.setwbsCategoryName(wbsCategoryNameUpdate);
        updateItems(m_associatedWBSCategory);
        save();
        WBSCategoriesTestRO actualUpdatedWBS = getItem(wbsCategoryNameUpdate);
        Assert.assertEquals("WBS category name is incorrect",
                wbsCategoryNameUpdate,
                actualUpdatedWBS.getwbsCategoryName());
    }

    /********** TEARDOWN METHOD **********/

    @After
    public void cleanUp() {
        // Same order as setup: WBS records first, then categories, so no link blocks the category
        // deletes.
        deleteBreObjects(Projwbs.class, "ShortName like '" + DATA_PREFIX + "%'",
                PROJWBS_FIELDS); // delete EPS, projects and WBS
        deleteItemsLike(DATA_PREFIX + ".*");
        save();
    }
}
