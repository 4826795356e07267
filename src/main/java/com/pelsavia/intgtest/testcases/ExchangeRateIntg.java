/*
 * Integration tests check that saving exchange rates for one currency keeps each rate's effective
 * end date at 23:59:59 on the day before the next rate's start date, and leaves the latest rate
 * with no end date. setup creates a test currency and five rates. It first calls tearDown, so a
 * currency left by an earlier run is deleted before a new one is made. Each test calls loadRates
 * for a snapshot and puts the rates it inserts, moves or deletes in a fresh data store. It saves
 * that store with IntgDataSaver, reloads, and matches every rate to its expected end date by its
 * exact start time. m_session and m_currencyId are set in setup and shared by every test.
 */
package com.pelsavia.intgtest.testcases;

import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.base.client.BusinessObject;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.ExchangeRate;
import com.pelsavia.bo.schema.client.PrmCurrency;
import com.pelsavia.bo.schema.def.ExchangeRateDef;
import com.pelsavia.bo.schema.def.PrmCurrencyDef;
import com.pelsavia.common.value.YesNo;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.guisupport.remoting.GenericDataLoader;
import com.pelsavia.intgtest.common.BaseRestTestCase;
import com.pelsavia.intgtest.common.IntgDataSaver;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Set;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Integration tests for effective end date logic on ExchangeRate.
 */
public class ExchangeRateIntg extends BaseRestTestCase
{
    /**
     * The same code is written on the created currency and used as tearDown's filter, which is how
     * tearDown finds a currency left by an earlier run.
     */
    private static final String CURRENCY_CODE = "AAA";
    /**
     * The month argument of GregorianCalendar is zero-based, so 0 is January and these are the
     * 6th, 11th, 16th, 21st and 26th at midnight in the default time zone; the tests compare their
     * exact millisecond values with loaded start dates.
     */
    private static final GregorianCalendar RATE6 = new GregorianCalendar(2012,0,6);
    private static final GregorianCalendar RATE11 = new GregorianCalendar(2012,0,11);
    private static final GregorianCalendar RATE16 = new GregorianCalendar(2012,0,16);
    private static final GregorianCalendar RATE21 = new GregorianCalendar(2012,0,21);
    private static final GregorianCalendar RATE26 = new GregorianCalendar(2012,0,26);
    
    /**
     * Created in setup and passed to every data store and business object that the tests create or
     * modify.
     */
    private PSessionCommands m_session;
    /**
     * Set in setup from the new currency; every rate links to it through ToCurrencyId, and
     * loadRates filters on it so only this currency's rates come back.
     */
    private Integer m_currencyId;
    
    /**
     * Sets up 5 exchange rates with start dates 5 days apart.
     * Dates should change when exchange rates are inserted or deleted with the following logic:  
     * [current exchange rate end date] = [next exchange rate start date] - 1 day
     */
    @Before
    public void setup() throws Exception
    {
        // The session must exist before tearDown and the object constructors below, which all
        // depend on it or on the inherited session properties.
        m_session = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
        
        //in case a previous run failed to clean up properly, delete it first
        tearDown();
        
        //setup currency
        RemoteDataStore ds = new DefaultRemoteDataStore(m_session);
        // The currency is saved on its own, before any rate, so the rates created next can refer
        // to a currency that already exists.
        PrmCurrency currency = new PrmCurrency(m_session,ds.getNewObjectId());
        currency.setValue(PrmCurrencyDef.FLD_CurrencyCode, CURRENCY_CODE);
        currency.setValue(PrmCurrencyDef.FLD_CurrName, "AAA Dollar");
        currency.setValue(PrmCurrencyDef.FLD_CurrencySymbol, "A$");
        // Set as a raw value rather than through setValue, like the other non-text fields here.
        currency.setRawValue(PrmCurrencyDef.FLD_IsBaseCurrency, YesNo.NO);
        ds.addBusinessObject(currency);
        GenericDataSaver gds = new GenericDataSaver();
        // The same saver instance is reused for the rates at the end of setup.
        gds.save(ds);
        
        //setup exchange rates
        ds = new DefaultRemoteDataStore(m_session);
        // The id comes from the currency object itself; each rate below stores it as ToCurrencyId.
        m_currencyId = currency.getObjectId().toInteger();
        
        // Each rate gets only the currency, a rate of "1" and a start date; no end date is set, so
        // the end dates that testCreate checks must come from the save.
        ExchangeRate rate6 = new ExchangeRate(m_session,ds.getNewObjectId());
        rate6.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        rate6.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        rate6.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        rate6.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, RATE6.getTime());
        ds.addBusinessObject(rate6);
        
        ExchangeRate rate11 = new ExchangeRate(m_session,ds.getNewObjectId());
        rate11.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        rate11.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        rate11.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        rate11.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, RATE11.getTime());
        ds.addBusinessObject(rate11);

        ExchangeRate rate16 = new ExchangeRate(m_session,ds.getNewObjectId());
        rate16.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        rate16.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        rate16.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        rate16.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, RATE16.getTime());
        ds.addBusinessObject(rate16);

        ExchangeRate rate21 = new ExchangeRate(m_session,ds.getNewObjectId());
        rate21.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        rate21.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        rate21.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        rate21.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, RATE21.getTime());
        ds.addBusinessObject(rate21);

        ExchangeRate rate26 = new ExchangeRate(m_session,ds.getNewObjectId());
        rate26.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        rate26.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        rate26.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        rate26.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, RATE26.getTime());
        ds.addBusinessObject(rate26);

        // All five rates are saved in one call; afterwards testCreate expects, for example, the
        // rate starting on the 6th to end on the 10th at 23:59:59, because the next rate starts on
        // the 11th.
        gds.save(ds);
    }
    
    /**
     * Cleans up the currency and exchange rates created
     */
    @After
    public void tearDown() throws Exception
    {
        //find the existing currency, if any
        GenericDataLoader gdl = new GenericDataLoader(m_qproxySessionProps);
        // Only the currency id field is requested; the filter is plain text built by concatenating
        // the code into quotes.
        gdl.setFieldList(PrmCurrency.class,PrmCurrencyDef.FLD_CurrencyId);
        gdl.setFilter(PrmCurrency.class,"CurrencyCode='" + CURRENCY_CODE + "'");
        RemoteDataStore loaded = gdl.load();
        Set<PrmCurrency> deletedCurrencies = loaded.getBusinessObjects(PrmCurrency.class);
        
        // The set is empty when no currency with this code exists, for example on a clean first
        // run; then nothing is deleted or saved.
        if (!deletedCurrencies.isEmpty())
        {
            //delete the currency
            loaded.deleteBusinessObject((BusinessObject)deletedCurrencies.iterator().next());
            // Only the first matching currency is deleted, and the delete takes effect only when
            // the loaded store is saved here.
            GenericDataSaver gds = new GenericDataSaver();
            gds.save(loaded);
        }
    }
    
    /**
     * Test proper exchange rate dates were created
     * 
     * @throws Exception
     */
    @Test
    public void testCreate() throws Exception
    {
        //verify correct dates were generated on create 
        Set<ExchangeRate> rates = loadRates();
        // Exactly the five rates from setup are expected before anything is added.
        Assert.assertEquals(5, rates.size());
        // Set iteration order is not defined, so each rate is recognised by its start date, not by
        // position; a rate whose start matches no branch is covered only by the size check.
        for (ExchangeRate rate : rates)
        {
            // Start dates are compared as exact milliseconds, so a loaded date must equal the
            // midnight value built by the constant.
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE6.getTimeInMillis())
            {
                // Next start is the 11th, minus one day gives the 10th, ending at 23:59:59.
                Assert.assertEquals(new GregorianCalendar(2012,0,10,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE11.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,15,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE16.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,20,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE21.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,25,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }    
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE26.getTimeInMillis())
            {
                // The rate with the latest start has no successor, so its end date must be null.
                Assert.assertNull(rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
        }
        
        //create 3 more new exchange rates in the middle and before the start and after the end
        RemoteDataStore ds = new DefaultRemoteDataStore(m_session);
        // New data store and saver for the changes; only the three new rates go into this store.
        GenericDataSaver gds = new IntgDataSaver();
        
        // One rate goes before the first existing start, one on the 13th between the 11th and the
        // 16th, and one on month index 1, the 1st of February, after the last.
        GregorianCalendar firstStart = new GregorianCalendar(2012,0,1);
        ExchangeRate first = new ExchangeRate(m_session,ds.getNewObjectId());
        first.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        first.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        first.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        first.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, firstStart.getTime());
        ds.addBusinessObject(first);
        
        GregorianCalendar middleStart = new GregorianCalendar(2012,0,13);
        ExchangeRate middle = new ExchangeRate(m_session,ds.getNewObjectId());
        middle.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        middle.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        middle.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        middle.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, middleStart.getTime());
        ds.addBusinessObject(middle);

        GregorianCalendar endStart = new GregorianCalendar(2012,1,1);
        ExchangeRate end = new ExchangeRate(m_session,ds.getNewObjectId());
        end.setRawValue(ExchangeRateDef.FLD_ToCurrencyId, m_currencyId);
        end.setValue(ExchangeRateDef.FLD_ToCurrencyCode, CURRENCY_CODE);
        end.setValue(ExchangeRateDef.FLD_BaseExchangeRate,"1");
        end.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, endStart.getTime());
        ds.addBusinessObject(end);
        
        // The five existing rates are not in this store, yet the assertions below expect their end
        // dates to change, so the save must update neighbouring rates as well.
        gds.save(ds);
        
        rates = loadRates();
        // Five from setup plus three inserted gives eight.
        Assert.assertEquals(8, rates.size());
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == firstStart.getTimeInMillis())
            {
                // The new first rate ends the day before the old first rate on the 6th, so on the
                // 5th at 23:59:59.
                Assert.assertEquals(new GregorianCalendar(2012,0,5,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE6.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,10,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE11.getTimeInMillis())
            {
                // The rate on the 11th used to end on the 15th; the insert on the 13th shortens it
                // to the 12th at 23:59:59.
                Assert.assertEquals(new GregorianCalendar(2012,0,12,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == middleStart.getTimeInMillis())
            {
                // The inserted rate on the 13th takes over the old end of the rate on the 11th:
                // the 15th, the day before the 16th.
                Assert.assertEquals(new GregorianCalendar(2012,0,15,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE16.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,20,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE21.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,25,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }    
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE26.getTimeInMillis())
            {
                // The rate on the 26th was open-ended; the new rate on the 1st of February closes
                // it on the 31st of January at 23:59:59.
                Assert.assertEquals(new GregorianCalendar(2012,0,31,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == endStart.getTimeInMillis())
            {
                // The rate added after the last one becomes the open-ended rate.
                Assert.assertNull(rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
        }
    }
    
    /**
     * Move start dates of later exchange rates earlier in the hierarchy
     * 
     * @throws Exception
     */
    @Test
    public void testUpdateBackwards() throws Exception
    {
        // The loaded objects are changed and saved again, so they carry the ids of the stored
        // rates.
        Set<ExchangeRate> rates = loadRates();
        
        RemoteDataStore ds = new DefaultRemoteDataStore(m_session);
        GenericDataSaver gds = new IntgDataSaver();
        
        // The rate on the 16th moves to the 1st, ahead of all others; the rate on the 21st moves
        // to the 8th, between the 6th and the 11th. The new order is 1, 6, 8, 11, 26.
        GregorianCalendar move16 = new GregorianCalendar(2012,0,1);
        GregorianCalendar move21 = new GregorianCalendar(2012,0,8);
        
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE16.getTimeInMillis())
            {
                rate.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, move16.getTime());
                // Only the two moved rates are added to the store; the other three keep their
                // start dates but are still expected to get new end dates.
                ds.addBusinessObject(rate);
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE21.getTimeInMillis())
            {
                rate.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, move21.getTime());
                ds.addBusinessObject(rate);
                continue;
            }
        }

        gds.save(ds);
        
        rates = loadRates();
        // Moving rates changes neither how many rates there are nor their currency, so the count
        // stays five.
        Assert.assertEquals(5, rates.size());
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == move16.getTimeInMillis())
            {
                // Next start after the 1st is the 6th, so the moved rate ends on the 5th.
                Assert.assertEquals(new GregorianCalendar(2012,0,5,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE6.getTimeInMillis())
            {
                // The rate on the 6th is now followed by the moved rate on the 8th and ends on the
                // 7th.
                Assert.assertEquals(new GregorianCalendar(2012,0,7,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == move21.getTimeInMillis())
            {
                // The rate moved to the 8th is followed by the 11th and ends on the 10th.
                Assert.assertEquals(new GregorianCalendar(2012,0,10,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE11.getTimeInMillis())
            {
                // Both rates after the 11th have moved away, so the next start is the 26th and the
                // rate on the 11th now ends on the 25th.
                Assert.assertEquals(new GregorianCalendar(2012,0,25,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE26.getTimeInMillis())
            {
                // The rate on the 26th is still the latest start, so its end date stays null.
                Assert.assertNull(rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
        }
    }
    
    /**
     * Move start dates of exchange rates later in the hierarchy, including past the last one.
     * 
     * @throws Exception
     */
    @Test
    public void testUpdateForwards() throws Exception
    {
        Set<ExchangeRate> rates = loadRates();
        
        RemoteDataStore ds = new DefaultRemoteDataStore(m_session);
        GenericDataSaver gds = new IntgDataSaver();
        
        // The rate on the 6th moves to the 18th, between the 16th and the 26th; the rate on the
        // 21st moves to the 1st of February, past the last one. The new order is 11, 16, 18, 26,
        // February 1.
        GregorianCalendar move6 = new GregorianCalendar(2012,0,18);
        GregorianCalendar move21 = new GregorianCalendar(2012,1,1);
        
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE6.getTimeInMillis())
            {
                rate.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, move6.getTime());
                ds.addBusinessObject(rate);
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE21.getTimeInMillis())
            {
                rate.setRawValue(ExchangeRateDef.FLD_EffectiveStartDate, move21.getTime());
                ds.addBusinessObject(rate);
                continue;
            }
        }

        gds.save(ds);
        
        rates = loadRates();
        Assert.assertEquals(5, rates.size());
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE11.getTimeInMillis())
            {
                // The rate on the 11th is now the earliest; the next start is still the 16th, so
                // it ends on the 15th.
                Assert.assertEquals(new GregorianCalendar(2012,0,15,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE16.getTimeInMillis())
            {
                // The moved rate on the 18th follows the 16th, which now ends on the 17th.
                Assert.assertEquals(new GregorianCalendar(2012,0,17,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == move6.getTimeInMillis())
            {
                // The rate moved to the 18th is followed by the 26th and ends on the 25th.
                Assert.assertEquals(new GregorianCalendar(2012,0,25,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE26.getTimeInMillis())
            {
                // The rate on the 26th is no longer last; it ends the day before the 1st of
                // February, on the 31st of January.
                Assert.assertEquals(new GregorianCalendar(2012,0,31,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == move21.getTimeInMillis())
            {
                // The rate moved past all others becomes the open-ended rate.
                Assert.assertNull(rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
        }

    }
    
    /**
     * Delete the first and last exchange rates
     * 
     * @throws Exception
     */
    @Test
    public void testDeleteEnds() throws Exception
    {
        // These objects carry only the id, start and end fields loaded by loadRates, and are
        // passed straight to the delete calls.
        Set<ExchangeRate> rates = loadRates();
        
        RemoteDataStore ds = new DefaultRemoteDataStore(m_session);
        GenericDataSaver gds = new IntgDataSaver();
        
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE6.getTimeInMillis())
            {
                // Deleting through the store records the removal; nothing changes until the save
                // below.
                ds.deleteBusinessObject(rate);
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE26.getTimeInMillis())
            {
                ds.deleteBusinessObject(rate);
                continue;
            }
        }

        gds.save(ds);
        
        rates = loadRates();
        // Two of the five rates are deleted, leaving three.
        Assert.assertEquals(3, rates.size());
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE11.getTimeInMillis())
            {
                // The rate on the 11th becomes the first rate; its successor on the 16th is
                // unchanged, so its end date stays the 15th.
                Assert.assertEquals(new GregorianCalendar(2012,0,15,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE16.getTimeInMillis())
            {
                Assert.assertEquals(new GregorianCalendar(2012,0,20,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE21.getTimeInMillis())
            {
                // With the rate on the 26th gone, the rate on the 21st is the latest and its end
                // date must be cleared to null.
                Assert.assertNull(rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
        }
    }
    
    /**
     * Delete two exchange rates in the middle
     * 
     * @throws Exception
     */
    @Test
    public void testDeleteMiddle() throws Exception
    {
        // The rates on the 11th and the 16th are deleted, leaving a gap after the 6th.
        Set<ExchangeRate> rates = loadRates();
        
        RemoteDataStore ds = new DefaultRemoteDataStore(m_session);
        GenericDataSaver gds = new IntgDataSaver();
        
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE11.getTimeInMillis())
            {
                ds.deleteBusinessObject(rate);
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE16.getTimeInMillis())
            {
                ds.deleteBusinessObject(rate);
                continue;
            }
        }

        gds.save(ds);
        
        rates = loadRates();
        Assert.assertEquals(3, rates.size());
        for (ExchangeRate rate : rates)
        {
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE6.getTimeInMillis())
            {
                // The rate on the 6th now runs until the day before the next remaining start, the
                // 21st, so it ends on the 20th.
                Assert.assertEquals(new GregorianCalendar(2012,0,20,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE21.getTimeInMillis())
            {
                // The rate on the 21st still has its successor on the 26th, so its end date stays
                // the 25th.
                Assert.assertEquals(new GregorianCalendar(2012,0,25,23,59,59).getTime(), 
                        rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
            
            if (((Date)rate.getRawValue(ExchangeRateDef.FLD_EffectiveStartDate)).getTime() == RATE26.getTimeInMillis())
            {
                Assert.assertNull(rate.getRawValue(ExchangeRateDef.FLD_EffectiveEndDate));
                continue;
            }
        }
    }
    
    /**
     * Load current rates for the currency being used by the test.
     * 
     * @throws Exception
     */
    private Set<ExchangeRate> loadRates() throws Exception
    {
        // A new loader on each call reads what is stored after the latest save, not objects held
        // by an earlier store.
        GenericDataLoader gdl = new GenericDataLoader(m_qproxySessionProps);
       
        // Only the id and the two date fields are requested, so the tests read and compare only
        // these three fields of each loaded rate.
        gdl.setFieldList(ExchangeRate.class,ExchangeRateDef.FLD_ExchangeRateId +
                "," + ExchangeRateDef.FLD_EffectiveStartDate +
                "," + ExchangeRateDef.FLD_EffectiveEndDate);
        // The filter text puts the numeric currency id from setup straight into the filter string.
        gdl.setFilter(ExchangeRate.class,"ToCurrencyId=" + m_currencyId);
        
        RemoteDataStore ds = gdl.load();
        // The result is a Set, so callers find rates by start date rather than by order.
        return ds.getBusinessObjects(ExchangeRate.class);
    }
}
