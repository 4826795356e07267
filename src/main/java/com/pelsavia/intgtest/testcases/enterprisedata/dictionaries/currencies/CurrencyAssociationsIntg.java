/*
 * Integration tests that check a currency referenced by a project, an activity, a resource or an
 * activity's primary resource cannot be deleted, while it can still be renamed and have its
 * exchange rates added, removed and edited. Setup first purges leftover "Intg-" data, then creates
 * four currencies through the base class's dictionary calls, each with one exchange rate, and
 * reloads them from the server. It then builds an EPS, project, WBS, two resources and two
 * activities through a separate remote data store session, tying each currency to one record. The
 * tests use canDelete, deleteItems, updateItems and save from the base class, and cleanup repeats
 * the purge.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.currencies;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.Activity;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.client.Resource;
import com.pelsavia.bo.schema.def.ActivityDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.bo.schema.def.ResourceDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.helper.MasterChildDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.CurrencyTestRO;
import com.pelsavia.intgtest.ro.dictionaries.ExchangeRateTestRO;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CurrencyAssociationsIntg extends MasterChildDictionaryIntgResource<CurrencyTestRO, ExchangeRateTestRO>
{
    /**
     * The anonymous subclass keeps the full generic type at runtime, so Jackson can turn a
     * response into a wrapped list of currencies rather than raw maps.
     */
    private final static TypeReference<IntgResponseWrapper<List<CurrencyTestRO>>> CURRENCY_REF = new TypeReference<IntgResponseWrapper<List<CurrencyTestRO>>>()
            {
            };
    /**
     * Same device as CURRENCY_REF, for the exchange-rate children of a currency.
     */
    private final static TypeReference<IntgResponseWrapper<List<ExchangeRateTestRO>>> EXCHANGE_REF = new TypeReference<IntgResponseWrapper<List<ExchangeRateTestRO>>>()
            {
            };

    /**
     * Column list passed to deleteBreObjects when purging resources in setup and cleanup.
     */
    private static final String RESOURCE_FIELDS = StrUtil.toCSV(ResourceDef.FLD_ResourceId, 
            ResourceDef.FLD_ResourceName);
    /**
     * Every currency and resource name created here starts with this prefix, and the EPS, project,
     * WBS and activity names hard-code the same text, so the "Intg-%" and "Intg-.*" purge patterns
     * find all of them.
     */
    public static final String DATA_PREFIX = "Intg-";
    private static final String EXCHANGE_RATES_PATH = "exchangerates";    

    /**
     * Message key that canDelete is expected to return for a referenced currency, and that a
     * refused delete is expected to carry as its IntgRequestException message.
     */
    private static final String ASSC_DELETE_MESSAGE = "dictionaries_currencies_cannot_delete";
    
    /**
     * Currency 1 is set on the project, 2 on the first activity, 3 on the first resource and 4 on
     * the second resource, which the second activity uses as its primary resource. Setup replaces
     * each field with the copy read back from the server.
     */
    private CurrencyTestRO m_associationCurr1;
    private CurrencyTestRO m_associationCurr2;
    private CurrencyTestRO m_associationCurr3;
    private CurrencyTestRO m_associationCurr4;

    public CurrencyAssociationsIntg()
    {
        // Registers currencies as the master dictionary and exchange rates as its children, read
        // and written under the "exchangerates" path.
        super(DictionaryType.CURRENCIES, CURRENCY_REF, EXCHANGE_REF, EXCHANGE_RATES_PATH);
    }

    @Before
    public void currSetup() throws Exception
    {
        // Projects and resources are purged before the currencies because a currency that is still
        // referenced cannot be deleted, which is exactly what deleteAssociations asserts.
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName));
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        deleteItemsLike("Intg-.*");
        save();
        
        // Random codes and names keep repeated runs from clashing, and the prefixed name lets the
        // purge remove the currency afterwards.
        m_associationCurr1 = new CurrencyTestRO(StringGen.generate(3), "P$", DATA_PREFIX + StringGen.generate(7), ".", ",");
        m_associationCurr2 = new CurrencyTestRO(StringGen.generate(3), "A$", DATA_PREFIX + StringGen.generate(7), ".", ",");
        m_associationCurr3 = new CurrencyTestRO(StringGen.generate(3), "B$", DATA_PREFIX + StringGen.generate(7), ".", ",");
        m_associationCurr4 = new CurrencyTestRO(StringGen.generate(3), "C$", DATA_PREFIX + StringGen.generate(7), ".", ",");
        
        createItems(m_associationCurr1, m_associationCurr2, m_associationCurr3, m_associationCurr4);
        // Rates are built only after createItems, and each takes its parent currency's id from
        // getId(); all four get one rate dated 2014-01-01 at 50.25.
        ExchangeRateTestRO curr1Ex1 = new ExchangeRateTestRO(m_associationCurr1.getId(), "2014-01-01", "50.25");
        m_associationCurr1.setExchangeRates(Arrays.asList(curr1Ex1));
        ExchangeRateTestRO curr2Ex1 = new ExchangeRateTestRO(m_associationCurr2.getId(), "2014-01-01", "50.25");
        m_associationCurr2.setExchangeRates(Arrays.asList(curr2Ex1));
        ExchangeRateTestRO curr3Ex1 = new ExchangeRateTestRO(m_associationCurr3.getId(), "2014-01-01", "50.25");
        m_associationCurr3.setExchangeRates(Arrays.asList(curr3Ex1));
        ExchangeRateTestRO curr4Ex1 = new ExchangeRateTestRO(m_associationCurr4.getId(), "2014-01-01", "50.25");
        m_associationCurr4.setExchangeRates(Arrays.asList(curr4Ex1));
        save();
        
        // Reloading by unique name makes each field hold the stored state, whose ids are passed to
        // canDelete and readChildren in the tests.
        m_associationCurr1 = getItem(m_associationCurr1.getUniqueName());
        m_associationCurr2 = getItem(m_associationCurr2.getUniqueName());
        m_associationCurr3 = getItem(m_associationCurr3.getUniqueName());
        m_associationCurr4 = getItem(m_associationCurr4.getUniqueName());
             
        // Business records go through their own session and data store rather than the dictionary
        // calls; each record is saved right after being added, before the next record that refers
        // to it is built.
        PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
        GenericDataSaver gds = new IntgDataSaver();

        // Create an EPS in root EPS with name starting with "Intg-"
        setRootEps(m_rootEpsName);
        String epsName1 = "Intg-EPS-" + StringGen.generate(5);
        Projwbs eps1 = createProjWbs(ProjwbsType.EPS, m_parentWbsId, epsName1);
        // Create a project under the EPS with name starting with "Intg-"
        String projectShortName1 = "Intg-PROJ-" + StringGen.generate(5);
        Projwbs project1 = createProjWbs(ProjwbsType.PROJECT, eps1.getObjectId().toString(), projectShortName1);
        // The project is tied to currency 1 by both its id and its name.
        project1.setValue(ProjwbsDef.FLD_ProjectCurrencyId, m_associationCurr1.getId());
        project1.setValue(ProjwbsDef.FLD_CurrName, m_associationCurr1.getCurrencyName());
        qproxyDs.addBusinessObject(project1);
        gds.save(qproxyDs);
        // Create a wbs under the project

        String wbsShortname1 = "Intg-WBS-" + StringGen.generate(5);
        Projwbs wbs1 = createProjWbs(ProjwbsType.WBS, project1.getObjectId().toString(), wbsShortname1);
        // create a root resource in the resource dictionary with name starting
        // with "Intg-"
        Resource rootResource = new Resource(qproxySession, qproxyDs.getNewObjectId());
        String rootResourceName = DATA_PREFIX + StringGen.generate(7);
        rootResource.setValue(ResourceDef.FLD_ResourceName, rootResourceName);
        rootResource.setValue(ResourceDef.FLD_ResourceShortName, rootResourceName );
        // The first resource is tied to currency 3.
        rootResource.setValue(ResourceDef.FLD_CurrencyId, m_associationCurr3.getId());
        qproxyDs.addBusinessObject(rootResource);
        gds.save(qproxyDs);
        
        // create a root resource to be attached to an activity in the resource dictionary with name starting with "Intg-"
        Resource rootResource2 = new Resource(qproxySession, qproxyDs.getNewObjectId());
        String rootResourceName2 = DATA_PREFIX + StringGen.generate(7);
        rootResource2.setValue(ResourceDef.FLD_ResourceName, rootResourceName2);
        rootResource2.setValue(ResourceDef.FLD_ResourceShortName, rootResourceName2 );
        // The second resource is tied to currency 4; nothing else refers to currency 4 directly.
        rootResource2.setValue(ResourceDef.FLD_CurrencyId, m_associationCurr4.getId());
        qproxyDs.addBusinessObject(rootResource2);
        gds.save(qproxyDs);
       
        // create an activity under the created wbs with name starting "Intg-"
        String activityName1 = "Intg-Act-" + StringGen.generate(10);
        Activity activity1 = new Activity(qproxySession, qproxyDs.getNewObjectId());
        activity1.setValue(ActivityDef.FLD_WbsId,String.valueOf(wbs1.getObjectId()));
        activity1.setValue(ActivityDef.FLD_ActivityName, activityName1);
        // The first activity is tied to currency 2 by id and name.
        activity1.setValue(ActivityDef.FLD_CurrencyId, m_associationCurr2.getId());
        activity1.setValue(ActivityDef.FLD_CurrName, m_associationCurr2.getCurrencyName());
        qproxyDs.addBusinessObject(activity1);
        gds.save(qproxyDs);
               
        // create an activity under the created wbs with a primary assignment
        String activityName2 = "Intg-Act-" + StringGen.generate(10);
        Activity activity2 = new Activity(qproxySession, qproxyDs.getNewObjectId());
        activity2.setValue(ActivityDef.FLD_WbsId,String.valueOf(wbs1.getObjectId()));
        activity2.setValue(ActivityDef.FLD_ActivityName, activityName2);
        // This activity sets no currency itself; its only link to currency 4 is this primary
        // resource name, which makes the assignment case.
        activity2.setValue(ActivityDef.FLD_PrimaryResourceName, rootResourceName2);
        qproxyDs.addBusinessObject(activity2);
        gds.save(qproxyDs);        
    }
    
    @Test
    public void deleteAssociations()
    {
        //Verify canDelete for been associated items
        logger.info("---Verify canDelete function on Currency Associations---");
        // canDelete returns the blocking message key for a referenced currency and an empty string
        // for a free one.
        Assert.assertEquals("Should not be able to delete currency associated with a project:", ASSC_DELETE_MESSAGE, canDelete(m_associationCurr1.getId()));
        Assert.assertEquals("Should not be able to delete currency associated with an activity", ASSC_DELETE_MESSAGE, canDelete(m_associationCurr2.getId()));
        Assert.assertEquals("Should not be able to delete currency associated with an resource", ASSC_DELETE_MESSAGE, canDelete(m_associationCurr3.getId()));
        Assert.assertEquals("Should not be able to delete currency associated with an assignment", ASSC_DELETE_MESSAGE, canDelete(m_associationCurr4.getId()));

        
        //Test Scenario : Cannot delete Currency associated with a project
        logger.info("---Verify Deleting a currency associated with a project---");
        // A refused delete must surface as IntgRequestException from deleteItems or save; if
        // neither throws, Assert.fail raises an AssertionError, which this catch block does not
        // catch, so the test fails.
        try
        {
            deleteItems(m_associationCurr1.getUniqueName());
            save();
            Assert.fail("Should not be able to delete currency associated with a project");
        }
        catch (IntgRequestException e)
        {
             Assert.assertEquals("Should not be able to delete currency associated with a project", ASSC_DELETE_MESSAGE, e.getMessage());
        }
        
        //Test Scenario : Cannot delete Currency associated with a activity
        logger.info("---Verify Deleting a currency associated with an activity---");
        try
        {
            deleteItems(m_associationCurr2.getUniqueName());
            save();
            Assert.fail("Should not be able to delete currency associated with an activity");
        }
        catch (IntgRequestException e)
        {
             Assert.assertEquals("Should not be able to delete currency associated with an activity", ASSC_DELETE_MESSAGE, e.getMessage());
        } 
        
        //Test Scenario : Cannot delete Currency associated with a Resource
        logger.info("---Verify Deleting a currency associated with a resource---");
        try
        {
            deleteItems(m_associationCurr3.getUniqueName());
            save();
            Assert.fail("Should not be able to delete currency associated with a resource");
        }
        catch (IntgRequestException e)
        {
             Assert.assertEquals("Should not be able to delete currency associated with a resource", ASSC_DELETE_MESSAGE, e.getMessage());
        }
        
        //Test Scenario : Cannot delete Currency associated with an assignment
        logger.info("---Verify Deleting a currency associated with an assignment---");
        try
        {
            // All four currencies are requested in one delete, so this case passes whenever the
            // request is refused with the key, whichever currency blocks it.
            deleteItems(m_associationCurr1.getUniqueName(), m_associationCurr2.getUniqueName(), m_associationCurr3.getUniqueName(), m_associationCurr4.getUniqueName());
            save();
            Assert.fail("Should not be able to delete currency associated with an assignment");
        }
        catch (IntgRequestException e)
        {
             Assert.assertEquals("Should not be able to delete currency associated with an assignment", ASSC_DELETE_MESSAGE, e.getMessage());
        }
                
        //Test Scenario : Can delete Currency NOT associated
        logger.info("---Verify Deleting non-associated Currency---");
        // A new currency with no references; it reuses the "C$" symbol, and its prefixed name
        // leaves it for cleanup to remove.
        CurrencyTestRO nonAssociatedCurr = new CurrencyTestRO(StringGen.generate(3), "C$", DATA_PREFIX + StringGen.generate(7), ".", ",");
        
        createItems(nonAssociatedCurr);
        ExchangeRateTestRO nACurrEx1 = new ExchangeRateTestRO(nonAssociatedCurr.getId(), "2014-01-01", "10.876");
        nonAssociatedCurr.setExchangeRates(Arrays.asList(nACurrEx1));
        save();
        nonAssociatedCurr = getItem(nonAssociatedCurr.getUniqueName());
        // An empty canDelete result means the currency may be deleted; it is not actually deleted
        // here.
        Assert.assertTrue("Candelete message should be empty for non associated currency", canDelete(nonAssociatedCurr.getId()).isEmpty());

    }

    @Test
    public void updateAssociations()
    {        
        //Test Scenario : Update name of Currency associated with Project
        logger.info("---Verify updating associated Currency name---");
        // The stored rates are read first and set back on the currency, so the rename is sent
        // together with the rate that already exists; the new name keeps the "Intg-" start.
        List<ExchangeRateTestRO> curr1Rates = readChildren(m_associationCurr1.getId());
        m_associationCurr1.setCurrencyName(m_associationCurr1.getUniqueName()+"Upd");
        m_associationCurr1.setExchangeRates(curr1Rates);
        updateItems(m_associationCurr1);
        save();
      
        // Test scenario : Can add Exchange Rates to associated currency
        // with Project
        logger.info("---Verify updating associated Currency by adding Exchange Rates---");
        // Two rates dated 2015-01-01 and 2016-01-01 are appended to the list read above, giving
        // three rates in the update.
        ExchangeRateTestRO curr1Ex1 = new ExchangeRateTestRO(m_associationCurr1.getId(), "2015-01-01", "11.876");
        ExchangeRateTestRO curr1Ex2 = new ExchangeRateTestRO(m_associationCurr1.getId(), "2016-01-01", "12.876");
        curr1Rates.addAll(Arrays.asList(curr1Ex1, curr1Ex2));
        m_associationCurr1.setExchangeRates(curr1Rates);
        updateItems(m_associationCurr1);
        save();
        
        logger.info("---Verify updating associated Currency by deleting Exchange Rates---");
        // Test Scenario : Can delete Exchange Rate of associated currency with
        // Project
        curr1Rates = readChildren(m_associationCurr1.getId());
        curr1Rates.remove(curr1Ex1);
        m_associationCurr1.setExchangeRates(curr1Rates);
        updateItems(m_associationCurr1);
        save();
        
        // Test Scenario : Can update Exchange Rate of associated currency with
        // Project
        logger.info("---Verify updating associated Currency by updating an Exchange Rate---");
        curr1Rates = readChildren(m_associationCurr1.getId());
        // The 2016 rate is found by unique name in the fresh list and its base rate set to 99.98;
        // like the other update steps, this one passes as long as updateItems and save throw
        // nothing.
        ExchangeRateTestRO curr1Ex3 = getRO(curr1Ex2.getUniqueName(), curr1Rates);
        curr1Ex3.setBaseExchangeRate(new BigDecimal("99.98"));
        m_associationCurr1.setExchangeRates(curr1Rates);
        updateItems(m_associationCurr1);
        save(); 
    }
    
    /**
     * Runs after each test and repeats the setup purge in the same order, records first and
     * currencies last.
     */
    @After
    public void currCleanup()
    {
        deleteBreObjects(Projwbs.class, "ShortName like 'Intg-%'", StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName));
        deleteBreObjects(Resource.class, "ResourceName like 'Intg-%'", RESOURCE_FIELDS);
        deleteItemsLike("Intg-.*");
        save();
    }  
}
