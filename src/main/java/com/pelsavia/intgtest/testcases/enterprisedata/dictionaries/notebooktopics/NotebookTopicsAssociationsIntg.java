/*
 * Integration tests check that a notebook topic linked through a note to an EPS, project, WBS or
 * activity reports its flags as in use and refuses deletion, while it can still be renamed and
 * updated. Before each test, setup removes leftover prefixed data, builds an EPS, project, WBS and
 * activity chain through a remote data store, and creates five topics. It then links four of them
 * to one object each through a note, and rereads those four from the server. The tests work only
 * through the inherited dictionary helpers such as canUncheck, canDelete, deleteItems, updateItems
 * and save, and cleanup after each test removes the same prefixed data again.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.notebooktopics;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Activity;
import com.pelsavia.bo.schema.client.ActivityNote;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.WbsNote;
import com.pelsavia.bo.schema.def.ActivityDef;
import com.pelsavia.bo.schema.def.ActivityNoteDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.WbsNoteDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.common.value.ObjectId;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.NotebookTopicFields;
import com.pelsavia.intgtest.helper.FlatDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.NotebookTopicsTestRO;

import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The NotebookTopicsAssociationsIntg class allows to verify the association of
 * notebook topic with activity, wbs, eps and project.
 */
public class NotebookTopicsAssociationsIntg extends
        FlatDictionaryIntgResource<NotebookTopicsTestRO>
{
    /**
     * Static because the constructor passes it to super(), where instance fields cannot yet be
     * referenced; it lets the base class read server responses as a wrapped list of
     * NotebookTopicsTestRO.
     */
    private static TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>> m_notebookRef = new TypeReference<IntgResponseWrapper<List<NotebookTopicsTestRO>>>(){}; 
    /**
     * Every created name starts with this prefix so cleanup can find it; the literal "Intg-" in
     * the Projwbs filter and the EPS, project, WBS and activity names must change along with it.
     */
    private static final String DATA_PREFIX = "Intg-";

    /**
     * JUnit builds a new instance for each test method, so each test gets fresh random topic
     * names; the four associated topics have all four flags set to "Y".
     */
    NotebookTopicsTestRO m_epsAssociationTopic = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6),"Y","Y","Y","Y");
    NotebookTopicsTestRO m_projAssociationTopic = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6),"Y","Y","Y","Y");
    NotebookTopicsTestRO m_wbsAssociationTopic = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6),"Y","Y","Y","Y");
    NotebookTopicsTestRO m_activityAssociationTopic = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6),"Y","Y","Y","Y");
    /**
     * Control topic with every flag "N" and no note pointing at it, so canDelete is expected to
     * return an empty message for it.
     */
    NotebookTopicsTestRO m_notAssociatedTopic = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(6),"N","N","N","N");

    /**
     * Message returned when trying to remove a topic that is associated with
     * activity, wbs, eps and project.
     */
    private static final String NOTEBOOK_TOPICS_ASSC_MESSAGE = "global_cannot_delete";

    /**
     * Constructor of the notebook topics association test
     */
    public NotebookTopicsAssociationsIntg()
    {
        // Binds the inherited dictionary helpers to the notebook topics dictionary and to the
        // response type above.
        super(DictionaryType.NOTEBOOK_TOPICS,m_notebookRef);
    }

    /**
     * Setup the associated data for test cases
     */
    @Before
    public void notebookTopicsSetUp() throws Exception
    {
        //Delete leftover data with Intg prefix in cascading order
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(new String[]{ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}) );
        // EPS, project and WBS records are deleted before topics because, as the delete tests
        // show, a topic still referenced by a note cannot be deleted; the regex matches any topic
        // name starting with the prefix.
        deleteItemsLike(DATA_PREFIX+".*");
        // Commits the queued deletions before new data is created, so stale topics from an earlier
        // failed run cannot clash with the new ones.
        save();

        // One session and one data store are shared by every business object below; each gds.save
        // persists whatever has been added to the store since the previous save.
        PSessionCommands qproxySession =  DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds =  new IntgDataSaver();

        //Create data for association
        setRootEps(m_rootEpsName);
        String epsName1 = "Intg-EPS-" + StringGen.generate(5);
        Projwbs eps1 = createProjWbs(ProjwbsType.EPS,m_parentWbsId, epsName1);
        String projectShortName1 = "Intg-PROJ-" + StringGen.generate(5);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT,eps1.getObjectId().toString(), projectShortName1);
        String wbsShortname1 = "Intg-WBS-" + StringGen.generate(5);
        Projwbs wbs1 = createProjWbs(ProjwbsType.WBS,project1.getObjectId().toString(),wbsShortname1);

        String activityName1 =  "Intg-Act-" + StringGen.generate(10);
        // The activity takes its id from the store and is attached to the WBS, giving the chain
        // EPS, project, WBS, activity that the notes link to.
        Activity activity1 = new Activity(qproxySession,qproxyDs.getNewObjectId());
        activity1.setValue(ActivityDef.FLD_WbsId,String.valueOf(wbs1.getObjectId()));
        activity1.setValue(ActivityDef.FLD_ActivityName,activityName1);
        qproxyDs.addBusinessObject(activity1);
        gds.save(qproxyDs);

        // Topics must be saved on the server before getItemId can resolve their names to the ids
        // the notes need.
        createItems(new NotebookTopicsTestRO[]{m_epsAssociationTopic,m_projAssociationTopic,m_wbsAssociationTopic,m_activityAssociationTopic});
        save();

        // Created and saved on its own, and never referenced by any note below.
        createItems(new NotebookTopicsTestRO[]{m_notAssociatedTopic});
        save();

        // Associate the topic and data
        WbsNote wbsNote1 = new WbsNote(qproxySession,qproxyDs.getNewObjectId());
        wbsNote1.setValue(WbsNoteDef.FLD_WbsId,String.valueOf(eps1.getObjectId()));
        wbsNote1.setValue(WbsNoteDef.FLD_TopicId, getItemId(m_epsAssociationTopic.getUniqueName()));
        qproxyDs.addBusinessObject(wbsNote1);
        gds.save(qproxyDs);

        WbsNote wbsNote2 = new WbsNote(qproxySession,qproxyDs.getNewObjectId());
        wbsNote2.setValue(WbsNoteDef.FLD_WbsId,String.valueOf(project1.getObjectId()));
        wbsNote2.setValue(WbsNoteDef.FLD_TopicId, getItemId(m_projAssociationTopic.getUniqueName()));
        qproxyDs.addBusinessObject(wbsNote2);
        gds.save(qproxyDs);

        WbsNote wbsNote3 = new WbsNote(qproxySession,qproxyDs.getNewObjectId());
        wbsNote3.setValue(WbsNoteDef.FLD_WbsId,String.valueOf(wbs1.getObjectId()));
        wbsNote3.setValue(WbsNoteDef.FLD_TopicId, getItemId(m_wbsAssociationTopic.getUniqueName()));
        qproxyDs.addBusinessObject(wbsNote3);
        gds.save(qproxyDs);

        ActivityNote actNote1 = new ActivityNote(qproxySession,qproxyDs.getNewObjectId());
        // The activity note gets the project's WBS id as its context, in addition to the activity
        // id and topic id set below.
        actNote1.setWbsContextId(new ObjectId(project1.getRawInt(ProjwbsDef.FLD_WbsId)));
        actNote1.setValue(ActivityNoteDef.FLD_ActivityId,String.valueOf(activity1.getObjectId()));
        actNote1.setValue(ActivityNoteDef.FLD_TopicId, getItemId(m_activityAssociationTopic.getUniqueName()));

        qproxyDs.addBusinessObject(actNote1);
        gds.save(qproxyDs);

        // Replaces the four local copies with the server versions so that getId() returns
        // server-assigned ids in the delete tests; m_notAssociatedTopic is not refreshed here.
        List<NotebookTopicsTestRO> serverTopics = readItems();
        m_activityAssociationTopic = getRO(m_activityAssociationTopic.getUniqueName(), serverTopics);
        m_epsAssociationTopic = getRO(m_epsAssociationTopic.getUniqueName(), serverTopics);
        m_wbsAssociationTopic = getRO(m_wbsAssociationTopic.getUniqueName(), serverTopics);
        m_projAssociationTopic = getRO(m_projAssociationTopic.getUniqueName(), serverTopics);
    }

    /**
     * verify the flag values for the newly created topic with association and
     * Notebook topic for which association already exist.
     */
    @Test
    public void notebookTopicsAssociationsUncheckTests()
    {
        /*
        * Verify Notebook Topic Activity Association
        */
        logger.info("--Verify Notebook Topic Activity Association canUncheck testt--");
        // canUncheck returns a message string: for a flag whose kind of object uses the topic it
        // contains an in-use key such as "NotebookTopic.AvailableForActivity.inuse", and for a
        // free flag it is empty.
        Assert.assertTrue("NotebookTopic Activity Flag Uncheck test",
                canUncheck(getItemId(m_activityAssociationTopic.getUniqueName()),
                        NotebookTopicFields.AVAILABLE_FOR_ACTIVITY.toString()).contains("NotebookTopic.AvailableForActivity.inuse"));

        /*
        * Verify Notebook Topic Project Association
        */
        logger.info("--Verify Notebook Topic Project Association canUncheck test--");
        Assert.assertTrue("NotebookTopic Project Flag Uncheck test",
                canUncheck(getItemId(m_projAssociationTopic.getUniqueName()),
                        NotebookTopicFields.AVAILABLE_FOR_PROJECT.toString()).contains("NotebookTopic.AvailableForProject.inuse"));

        /*
        * Verify Notebook Topic EPS Association
        */
        logger.info("--Verify Notebook Topic EPS Association canUncheck test--");
        Assert.assertTrue("NotebookTopic EPS Flag Uncheck test",
                canUncheck(getItemId(m_epsAssociationTopic.getUniqueName()),
                        NotebookTopicFields.AVAILABLE_FOR_EPS.toString()).contains("NotebookTopic.AvailableForEps.inuse"));

        /*
        * Verify Notebook Topic WBS Association
        */
        logger.info("--Verify Notebook Topic WBS Association canUncheck test--");
        Assert.assertTrue("NotebookTopic WBS Flag Uncheck test",
                canUncheck(getItemId(m_wbsAssociationTopic.getUniqueName()),
                        NotebookTopicFields.AVAILABLE_FOR_WBS.toString()).contains("NotebookTopic.AvailableForWbs.inuse"));

        /*
        * Verify Uncheck Action for newly created topic
        */
        logger.info("--Verify Uncheck action for newly created Topic--");
        // Fresh topic with no notes, created inside the test and saved before its id is looked up
        // by name.
        NotebookTopicsTestRO topic1 = new NotebookTopicsTestRO(DATA_PREFIX + StringGen.generate(10),"Y","N","N","Y");

        createItems(new NotebookTopicsTestRO[]{topic1});
        save();

        /*
        * Verify Uncheck Action flags for a notebook topic with no association
        */
        Assert.assertTrue("Unassociated Notebook topic test for Activity flag",
                canUncheck(getItemId(topic1.getUniqueName()),
                        NotebookTopicFields.AVAILABLE_FOR_ACTIVITY.toString()).isEmpty());
        // Both checks expect an empty message, meaning the flag may be cleared because no note
        // uses the topic.
        Assert.assertTrue("Unassociated Notebook topic test for EPS flag",
                canUncheck(getItemId(topic1.getUniqueName()),
                        NotebookTopicFields.AVAILABLE_FOR_EPS.toString()).isEmpty());
    }

    /**
     * verify the created topics which are associated to the objects cannot be deleted
     */
    @Test
    public void notebookTopicsAssociationsCanDeleteTests()
    {
        /*
        * Verify Delete Check
        */
        logger.info("*** Verify Delete Check for an Notebook Topic Associated with an Activity***");
        // canDelete returns the message key "global_cannot_delete" for each topic a note refers to
        // and an empty string for one that is free.
        Assert.assertEquals(
                "Should not be able to delete a Notebook Topic Associated with an Activity",
                NOTEBOOK_TOPICS_ASSC_MESSAGE, canDelete(m_activityAssociationTopic.getId()));

        logger.info("*** Verify Delete Check for an Notebook Topic Associated with a project ***");
        Assert.assertEquals(
                "Should not be able to delete a Notebook Topic Associated with a project ",
                NOTEBOOK_TOPICS_ASSC_MESSAGE, canDelete(m_projAssociationTopic.getId()));

        logger.info("*** Verify Delete Check for an Notebook Topic Associated with a wbs***");
        Assert.assertEquals(
                "Should not be able to delete a Notebook Topic Associated with a wbs",
                NOTEBOOK_TOPICS_ASSC_MESSAGE, canDelete(m_wbsAssociationTopic.getId()));

        logger.info("*** Verify Delete Check for an Notebook Topic Associated with an EPS***");
        Assert.assertEquals(
                "Should not be able to delete a Notebook Topic Associated with an EPS",
                NOTEBOOK_TOPICS_ASSC_MESSAGE, canDelete(m_epsAssociationTopic.getId()));

        // Relies on m_notAssociatedTopic.getId() holding the topic's id, since setup never rereads
        // this topic from the server.
        logger.info("*** Verify Delete Check for topic that is not associated to anything ***");
        Assert.assertTrue("Should be able to delete Non Associated Topic",
                canDelete(m_notAssociatedTopic.getId()).isEmpty());

        /*
        * Verify delete scenario
        */
        logger.info("*** Verify You Can't Delete a topic associated with an activity ***");
        // The rejection surfaces when save() sends the delete. Assert.fail throws an
        // AssertionError, which the catch below does not trap, so a delete that succeeds still
        // fails the test.
        try
        {
            deleteItems(m_activityAssociationTopic.getUniqueName());
            save();
            Assert.fail("Should not be able to delete a topic associated with an activity");
        }
        catch (IntgRequestException e)
        {
            // Only the start of the server message is checked, so wording after "Failed deleting:
            // NotebookTopic" may vary.
            Assert.assertTrue("Should not be able to delete a topic associated with a Activity " ,
                    e.getMessage().contains("Failed deleting: NotebookTopic"));
        }

        // Each topic is tried in its own try block, so one rejected delete does not skip the
        // checks for the remaining topics.
        logger.info("*** Verify You Can't Delete a topic associated with a project ***");
        try
        {
            deleteItems(m_projAssociationTopic.getUniqueName());
            save();
            Assert.fail("Should not be able to delete a topic associated with a project");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Should not be able to delete a topic associated with a project " ,
                    e.getMessage().contains("Failed deleting: NotebookTopic"));
        }

        logger.info("*** Verify You Can't Delete a topic associated with an eps ***");
        try
        {
            deleteItems(m_epsAssociationTopic.getUniqueName());
            save();
            Assert.fail("Should not be able to delete a topic associated with an eps");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Should not be able to delete a topic associated with a eps " ,
                    e.getMessage().contains("Failed deleting: NotebookTopic"));
        }

        logger.info("*** Verify You Can't Delete a topic associated with a wbs ***");
        try
        {
            deleteItems(m_wbsAssociationTopic.getUniqueName());
            save();
            Assert.fail("Should not be able to delete a topic associated with a wbs");
        }
        catch (IntgRequestException e)
        {
            Assert.assertTrue("Should not be able to delete a topic associated with a wbs " ,
                    e.getMessage().contains("Failed deleting: NotebookTopic"));
        }

    }

    /**
     * verify the created topics which are associated to the objects can be updated
     */
    @Test
    public void notebookTopicsAssociationsUpdateTests()
    {
        /*
        * Verify update checks for Notebook Topic can be done
        */
        logger.info("*** Verify you can update a notebook topic associated with a project ***");
        // Refetches the current server copy before editing, then renames it and clears one flag.
        // In each case below the flag cleared is for a kind of object the topic is not linked to,
        // so the in-use rule seen in canUncheck does not block the update.
        m_projAssociationTopic = getItem(m_projAssociationTopic.getUniqueName());
        String nameUpdate = DATA_PREFIX + StringGen.generate(5)+"updated";
        m_projAssociationTopic.setUniqueName(nameUpdate);
        m_projAssociationTopic.setavailableForWbs("N");
        updateItems(new NotebookTopicsTestRO[] {m_projAssociationTopic});
        save();
        // Loads the topic by its new name; finding it and matching the name shows the rename was
        // persisted.
        m_projAssociationTopic =  getItem(m_projAssociationTopic.getUniqueName());
        Assert.assertEquals("Notebook topic name update is incorrect",
                nameUpdate,m_projAssociationTopic.getUniqueName());

        logger.info("*** Verify You Can Update a Notebook Topic Associated with an Activity ***");
        m_activityAssociationTopic = getItem(m_activityAssociationTopic.getUniqueName());
        nameUpdate = DATA_PREFIX + StringGen.generate(5)+"updated";
        m_activityAssociationTopic.setUniqueName(nameUpdate);
        // The activity topic is linked through an activity note, not a WBS note, so clearing the
        // WBS flag is expected to pass.
        m_activityAssociationTopic.setavailableForWbs("N");
        updateItems(new NotebookTopicsTestRO[] {m_activityAssociationTopic});
        save();
        m_activityAssociationTopic =  getItem(m_activityAssociationTopic.getUniqueName());
        Assert.assertEquals("Notebook topic name update is incorrect",
                nameUpdate,m_activityAssociationTopic.getUniqueName());

        logger.info("*** Verify You Can Update a Notebook Topic Associated with an EPS ***");
        m_epsAssociationTopic = getItem(m_epsAssociationTopic.getUniqueName());
        nameUpdate = DATA_PREFIX + StringGen.generate(5)+"updated";
        m_epsAssociationTopic.setUniqueName(nameUpdate);
        // The EPS topic's note sits on the EPS record, so the WBS flag it clears is one that no
        // note uses.
        m_epsAssociationTopic.setavailableForWbs("N");
        updateItems(new NotebookTopicsTestRO[] {m_epsAssociationTopic});
        save();
        m_epsAssociationTopic =  getItem(m_epsAssociationTopic.getUniqueName());
        Assert.assertEquals("Notebook topic name update is incorrect",
                nameUpdate,m_epsAssociationTopic.getUniqueName());

        logger.info("*** Verify You Can Update a Notebook Topic Associated with a WBS ***");
        m_wbsAssociationTopic = getItem(m_wbsAssociationTopic.getUniqueName());
        nameUpdate = DATA_PREFIX + StringGen.generate(5)+"updated";
        m_wbsAssociationTopic.setUniqueName(nameUpdate);
        // The WBS topic clears the project flag instead, since its own WBS flag is in use.
        m_wbsAssociationTopic.setavailableForProject("N");
        updateItems(new NotebookTopicsTestRO[] {m_wbsAssociationTopic});
        save();
        m_wbsAssociationTopic =  getItem(m_wbsAssociationTopic.getUniqueName());
        Assert.assertEquals("Notebook topic name update is incorrect",
                nameUpdate,m_wbsAssociationTopic.getUniqueName());
    }

    /**
     * Cleanup: Delete all data with intg prefix in cascading order.
     */
    @After
    public void cleanUp()
    {
        // Runs after every test, even a failing one, and repeats setup's deletions in the same
        // order so that topics are freed from their notes before they are deleted.
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(new String[]{ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName}) );
        deleteItemsLike(DATA_PREFIX+".*");
        // Without this save the queued deletions would not reach the server.
        save();
    }

}
