/*
 * Drives integration tests of the project scheduled-services REST endpoints. It creates seed EPS
 * nodes, projects and a portfolio through the back-end data layer, then builds, adds, edits, runs,
 * polls and deletes scheduled jobs over HTTP. Job changes are sent by posting m_dataStore to
 * FEATURE_URL with its added, updated or deleted list filled. Reads go through readServices, which
 * fetches every job so that readService can pick one by id. Seed ids are kept in static maps, so
 * createTestData must run before getProjectIds, getProjEPSstring or getProjId return data.
 */
package com.pelsavia.intgtest.testcases.jobservices.projectscheduledservices;

import com.pelsavia.PhoenixException;
import com.pelsavia.bo.base.PSessionCommands;
import com.pelsavia.bo.remoting.DefaultRemoteDataStore;
import com.pelsavia.bo.remoting.RemoteDataException;
import com.pelsavia.bo.remoting.RemoteDataStore;
import com.pelsavia.bo.schema.client.ProjectPortfolio;
import com.pelsavia.bo.schema.client.Projwbs;
import com.pelsavia.bo.schema.def.ProjectPortfolioDef;
import com.pelsavia.bo.schema.def.ProjwbsDef;
import com.pelsavia.common.StrUtil;
import com.pelsavia.enm.ProjwbsType;
import com.pelsavia.guisupport.common.DataLoaderSessionCreator;
import com.pelsavia.guisupport.common.GenericDataSaver;
import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.HttpUtils;
import com.pelsavia.intgtest.common.IntgDataSaver;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.IntgRestDataStore;
import com.pelsavia.intgtest.common.RestUriBuilder;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.common.exception.IntgRequestException;
import com.pelsavia.intgtest.enums.scheduledservices.BiWeeklyWeekOrdinalType;
import com.pelsavia.intgtest.enums.scheduledservices.DayOfWeekType;
import com.pelsavia.intgtest.enums.scheduledservices.JobDataDateUpdateType;
import com.pelsavia.intgtest.enums.scheduledservices.JobStatus;
import com.pelsavia.intgtest.enums.scheduledservices.JobType;
import com.pelsavia.intgtest.enums.scheduledservices.MonthlyWeekOrdinalType;
import com.pelsavia.intgtest.enums.scheduledservices.ProjectScheduledServicesFields;
import com.pelsavia.intgtest.enums.scheduledservices.RecurrenceScheduleType;
import com.pelsavia.intgtest.helper.IntgResource;
import com.pelsavia.intgtest.ro.jobservices.GlobalJobServiceLogTestRO;
import com.pelsavia.intgtest.ro.jobservices.ProjectScheduledServicesTestRO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.codehaus.jackson.type.TypeReference;
import org.junit.Assert;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjectScheduledServicesHelper extends IntgResource
{

	/**
	 * Pause between status polls in validateJobServiceAfterRun, in milliseconds (4 * 1000 = 4000).
	 */
	static final long JOB_SLEEPTIME = 4 * 1000;
	/**
	 * The poll loop runs counter 0 through 30 inclusive, so a job gets 31 reads and up to 31 * 4 s
	 * = 124 s of sleep before the test fails.
	 */
	static final int MAX_ITERATION = 30;
	/**
	 * Placeholder id for a job not yet saved; addService looks up this key, parsed to -1, in the
	 * returned id map to find the id the server assigned.
	 */
	private static final String DEFAULT_NEW_JOB_ID = "-1";
	{
		// Instance initializer: it runs on every construction, before the constructor body, and
		// appends these eight fields to the static validateFieldList declared below.
		validateFieldList.add(ProjectScheduledServicesFields.JOB_NAME);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_TYPE);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_ENABLED);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_REC_SCH_TYPE);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_PROJECT_LIST);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_PORTFOLIO_LIST);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_DATA_DATE_UPDATE_TYPE);
		validateFieldList.add(ProjectScheduledServicesFields.JOB_DEFAULT_PROJECT_ID);
	
	}
	public static Logger LOGGER = LoggerFactory.getLogger(ProjectScheduledServicesHelper.class);

	// Service Paths
	protected final String BASE_URL = "/bre/jobservices/project";
	/**
	 * Run requests post to this path with the job id appended as a path parameter.
	 */
	protected final String JOB_BASE_URL = BASE_URL + "/jobs";
	/**
	 * Log reads use this path with the job id appended.
	 */
	protected final String LOG_BASE_URL = BASE_URL + "/logs";

	// TypeRef
	protected static final TypeReference<IntgResponseWrapper<List<ProjectScheduledServicesTestRO>>> PJOBS_REF = new TypeReference<IntgResponseWrapper<List<ProjectScheduledServicesTestRO>>>()
	{
	};
	protected static final TypeReference<IntgResponseWrapper<ProjectScheduledServicesTestRO>> PJOB_REF = new TypeReference<IntgResponseWrapper<ProjectScheduledServicesTestRO>>()
	{
	};
	// Urls
	protected final String FEATURE_URL = new RestUriBuilder(getBaseRestUrl(), BASE_URL).buildUri();

	// DataLoader

	protected IntgRestDataStore<ProjectScheduledServicesTestRO> m_dataStore = new IntgRestDataStore<ProjectScheduledServicesTestRO>();
	/**
	 * Saves are posted as a data store and the response is read back into the same type, which
	 * carries the updated id map that addService reads.
	 */
	protected static final TypeReference<IntgRestDataStore<ProjectScheduledServicesTestRO>> DATASTORE_REF = new TypeReference<IntgRestDataStore<ProjectScheduledServicesTestRO>>()
	{
	};

	// LogRef
	protected static final TypeReference<IntgResponseWrapper<GlobalJobServiceLogTestRO>> LOG_REF = new TypeReference<IntgResponseWrapper<GlobalJobServiceLogTestRO>>()
	{
	};

	
	// Data Holders 
	protected static  final String DATA_PREFIX = "Intg-";
	/**
	 * Seed-id holders shared by all instances: PROJECT_IDS and EPS_IDS map a parent EPS id to the
	 * ids created under it, and PORTFOLIOS_IDS maps a portfolio id to its project ids.
	 */
	protected static Map<String,List<String>> PROJECT_IDS  = new HashMap<String,List<String>>() ;
	protected static Map<String,List<String>> EPS_IDS  = new HashMap<String,List<String>>() ;
	protected static Map<String,List<String>> PORTFOLIOS_IDS  = new HashMap<String,List<String>>() ;
	/**
	 * Child EPS ids under m_parentWbsId, filled by createTestData; createTestData reads indexes 0
	 * to 2.
	 */
	List<String> childEps;
	/**
	 * Shared result list of getProjEPSstring; it is cleared and refilled on each call, so callers
	 * holding it see later contents.
	 */
	public static final List<String> projectEPSList=new ArrayList<String>();
	
	
	/**
	 * Read from a JVM system property; it is null when the property is not set.
	 */
	public static final String ADMIN_USER = System.getProperty("INTG_DEFAULT_USER");


	/**
	 * Static aliases for enum constants, plus the static job objects and ids below, give test
	 * classes one shared place to keep values across test steps.
	 */
	public static   RecurrenceScheduleType recuSchdType_daily = RecurrenceScheduleType.DAILY;
	public static RecurrenceScheduleType recuSchdType_weekly = RecurrenceScheduleType.WEEKLY;
	public static   RecurrenceScheduleType recuSchdType_Biweekly = RecurrenceScheduleType.BIWEEKLY;
	public static  RecurrenceScheduleType recuSchdType_Monthly = RecurrenceScheduleType.MONTHLY;
	public static  RecurrenceScheduleType recuSchdType_afterpreviousService = RecurrenceScheduleType.IMMEDIATELY;
	public static JobDataDateUpdateType jobDataDateUpDateType_Current = JobDataDateUpdateType.CURRENT;
	public static JobDataDateUpdateType jobDataDateUpDateType_CURRENT_PLUS = JobDataDateUpdateType.CURRENT_PLUS;
	public static JobDataDateUpdateType jobDataDateUpDateType_SERVICE_TIME = JobDataDateUpdateType.SERVICE_TIME;
	
	public static ProjectScheduledServicesTestRO roBeforeAdd = new ProjectScheduledServicesTestRO();
	public static ProjectScheduledServicesTestRO roAfterAdd = new ProjectScheduledServicesTestRO();
	public static ProjectScheduledServicesTestRO roUpdate = new ProjectScheduledServicesTestRO();
	public static ProjectScheduledServicesTestRO roAfterRun = new ProjectScheduledServicesTestRO();
	public static Integer jobId=null;
	public static String projList=null;
	public static String projectId=null;
	public static String portfolioList=null;
	
	/**
	 * Static, so the fields added by each instance's initializer build up in this one list.
	 */
	public static List<ProjectScheduledServicesFields> validateFieldList= new ArrayList<ProjectScheduledServicesFields>();

	/*
	 * Creates a Project Scheduled Services Helper instance; the initializer
	 * block above fills the list of fields to validate.
	 */
	public ProjectScheduledServicesHelper()
	{
	}

	/*
	 * Builds a URL from the base REST URL, the given path and the path
	 * parameters.
	 * 
	 * @param pathUrl
	 * 
	 * @param pathParams NULL if none exists
	 * 
	 * @return
	 */
	protected String getJobPathURI(String pathUrl, String... pathParams)
	{
		// Each pathParams value is appended to pathUrl; for example, JOB_BASE_URL and id "7" give
		// the base URL plus the jobs path plus "/7".
		RestUriBuilder path = new RestUriBuilder(getBaseRestUrl(), pathUrl);
		path.addPathParams(pathParams);

		return path.buildUri();
	}

	/**
	 * runs a Project Scheduled Services by passing jobId
	 * 
	 * @param jobId
	 *            Job Id of the service to run
	 * @return the response of the run request, or an empty string if the job
	 *         was not found
	 */

	public String runService(int jobId)
	{
		// The job is looked up in the full list first, so a run is only posted for an id the
		// server currently returns.
		ProjectScheduledServicesTestRO actualJob = readService(jobId);
		if (actualJob != null)
		{
			// The post has a null body; the job id travels only in the path, and the wrapper's
			// response string is returned.
			return HttpUtils.post(getJobPathURI(JOB_BASE_URL, actualJob.getId()), m_sessionId, null, new TypeReference<IntgResponseWrapper<String>>()
			{
			}, getProperties(m_sessionId)).getResponse();
		}

		return "";
	}

	/**
	 * Read/Get Project Scheduled Services details for a given Job Id
	 * 
	 * @param jobId
	 *            Job Id to which the job details should be fetched
	 * @return ProjectScheduledServicesTestRO
	 */
	public ProjectScheduledServicesTestRO readService(int jobId)
	{
		// No per-id read is used: the whole job list is fetched and scanned, so each call costs
		// one full list request.
		List<ProjectScheduledServicesTestRO> ros = readServices();

		if (ros != null)
		{
			for (ProjectScheduledServicesTestRO ro : ros)
			{

				// Ids are compared as strings, so jobId 12 matches only the id text "12".
				if (ro.getId().equals(String.valueOf(jobId)))
				{

					return ro;
				}
			}
		}

		return null;
	}

	/**
	 * Read/Get All Project Scheduled Services Jobs List
	 * 
	 * @return list of ProjectScheduledServicesTestRO
	 */
	public List<ProjectScheduledServicesTestRO> readServices()
	{
		// A single GET on FEATURE_URL; the result may be null, which the callers check.
		return HttpUtils.get(FEATURE_URL, m_sessionId, PJOBS_REF, getProperties(m_sessionId)).getResponse();
	}

	/**
	 * Get all Added Project Scheduled Services Job Ids
	 * 
	 * @return list of Job Ids
	 */
	public List<Integer> getAllJobIds()
	{
		List<ProjectScheduledServicesTestRO> allRos = readServices();

		if (allRos != null)
		{
			List<Integer> allJobIdsList = new ArrayList<Integer>();

			for (ProjectScheduledServicesTestRO ro : allRos)
			{
				// Each job id string is parsed to an Integer; a non-numeric id would throw
				// NumberFormatException.
				allJobIdsList.add(Integer.valueOf(ro.getId()));
			}
			return allJobIdsList;
		}
		// When the server returns no list, callers get an empty immutable list, so loops such as
		// veryfyDeletedJob simply do nothing.
		return Collections.emptyList();
	}

	/**
	 * Read/Get Project Scheduled Services Log details for a given Job Id
	 * 
	 * @param jobId
	 *            Job Id to which the log details should be fetched
	 * @return GlobalJobServiceLogTestRO
	 */
	public GlobalJobServiceLogTestRO readLog(int jobId)
	{
		// readService returns null when the id is absent, and the next line dereferences the
		// result.
		ProjectScheduledServicesTestRO ro = readService(jobId);

		// A log is fetched only for the status texts JS_Complete and JS_Failed; any other status
		// returns null, so callers must wait for a final state first.
		if (ro.getId().equals(String.valueOf(jobId)) && ( ro.getJobStatus().equals("JS_Complete") || ro.getJobStatus().equals("JS_Failed")))
		{	
			return HttpUtils.get(getJobPathURI(LOG_BASE_URL, ro.getId()), m_sessionId, LOG_REF, getProperties(m_sessionId)).getResponse();
		}

		return null;
	}

	/**
	 * The validateFieldList parameter hides the static field of the same name, so only the
	 * caller's list is checked.
	 */
	public void validateJobServiceAfterRun(List<ProjectScheduledServicesTestRO> roList,
			List<ProjectScheduledServicesFields> validateFieldList, int jobId)

	{
		try
		{
			// Each pass reads the job again; a non-final status sleeps and loops, and a final
			// status validates and returns.
			for (int counter = 0; counter <= MAX_ITERATION; counter++)
			{
				ProjectScheduledServicesTestRO afterRun = readService(jobId);

				// The raw status text from the server is mapped to the JobStatus enum.
				JobStatus status = JobStatus.getJobStatus(afterRun.getJobStatus());

				// COMPLETE, FAILED, DELEGATED and COMPLETEDWITHERRORS count as final; every other
				// status falls to default and sleeps.
				switch (status)
				{
				case COMPLETE:
				case FAILED:
				case DELEGATED:
				case COMPLETEDWITHERRORS:
					// Each field is checked by comparing the expected objects in roList against a
					// fresh read of the job, not against afterRun.
					for (ProjectScheduledServicesFields field : validateFieldList)
					{

						AssertUtils.contains(roList, Arrays.asList(readService(jobId)), this, field);
					}

					try
					{
						// Any final status other than COMPLETE fails here after the field checks,
						// so FAILED or DELEGATED jobs still fail the test.
						Assert.assertEquals(JobStatus.COMPLETE.toString(), afterRun.getJobStatus().toString());
					}
					catch (IntgRequestException e)
					{
						Assert.fail("Job not completed successfully , Actual : " + afterRun.getJobStatus().toString());
					}

					return;

				default:
					LOGGER.info("Sleeping for 4 seconds...");
					Thread.sleep(JOB_SLEEPTIME);
					break;
				}
			}
			// Reached only when all 31 polls saw a non-final status.
			Assert.fail("Job did not reach a final status within " + MAX_ITERATION + " iterations");
		}
		catch (InterruptedException e)
		{
			// An interrupted sleep is wrapped in IntgRequestException, keeping the interruption as
			// the cause.
			throw new IntgRequestException(e.getMessage(), e);
		}
	}

	
	/**
	 * Same field checks as after a run, but with one read and no status wait; use it right after
	 * add or edit.
	 */
	public void validateServiceBeforeRun(List<ProjectScheduledServicesTestRO> roList,
			List<ProjectScheduledServicesFields> validateFieldList, int jobId)
	{
		for (ProjectScheduledServicesFields field : validateFieldList)
		{
			AssertUtils.contains(roList, Arrays.asList(readService(jobId)), this, field);
		}
	}	
	/**
	 * With a null jobId a new object with id "-1" is built; otherwise the saved job is read and
	 * changed. For example, (null, name, LEVEL, true, WEEKLY, ids, null, CURRENT_PLUS, p1) gives
	 * id "-1", Monday weekly fields, update type CURRENT_PLUS with value "10", and default project
	 * p1.
	 */
	public ProjectScheduledServicesTestRO setService(String jobId,String serviceName,JobType jobservicetype,boolean jobEnabled,RecurrenceScheduleType recuschdtype,String projEpsIds,String portfolioIds,JobDataDateUpdateType jobdatadateupdatetype,String defaultProjectId){
		
		ProjectScheduledServicesTestRO ro= new ProjectScheduledServicesTestRO();
		
		// an existing job is read back and modified
		if (jobId!=null){
			// The id must exist on the server; otherwise readService returns null and the setters
			// below throw NullPointerException.
			ro= readService(Integer.valueOf(jobId));
		}
		else// a new job gets the placeholder id
		{	
			ro.setId(DEFAULT_NEW_JOB_ID);
			
		}
		ro.setName(serviceName);
	
		ro.setJobType(jobservicetype.toString());
		ro.setJobEnabled(jobEnabled);
		ro.setRecurrenceScheduleType(recuschdtype.toString());
		 // Each recurrence type gets fixed schedule fields: minute "0" and time-of-day "12", plus
		 // the day and week ordinal for weekly, biweekly and monthly.
		 switch (recuschdtype) {
	        case DAILY:
	        	
	        	ro.setDailyMinuteOfHourType("0");
				ro.setDailyTimeOfDayType("12");
	        break;
	       
	        case WEEKLY:
	        	ro.setWeeklyDayOfWeekType(DayOfWeekType.DOW_MONDAY.toString());
				ro.setWeeklyMinuteOfHourType("0");
				ro.setWeeklyTimeOfDayType("12");
	        break;
	        
	        case BIWEEKLY:  
	        	ro.setBiWeeklyDayOfWeekType(DayOfWeekType.DOW_WEDNESDAY.toString());
				ro.setBiWeeklyMinuteOfHourType("0");
				ro.setBiWeeklyTimeOfDayType("12");
				ro.setBiWeeklyWeekOrdinalType(BiWeeklyWeekOrdinalType.WO_FIRST.toString());	        	
	        break;
	        
	        case MONTHLY: 
	        	ro.setMonthlyDayOfWeekType(DayOfWeekType.DOW_FRIDAY.toString());
				ro.setMonthlyMinuteOfHourType("0");
				ro.setMonthlyTimeOfDayType("12");
				ro.setMonthlyWeekOrdinalType(MonthlyWeekOrdinalType.WO_SECOND.toString());
			
	        break;
	        
	       // Types without their own branch, such as IMMEDIATELY, get the daily minute and time
	       // fields.
	       default :
	    	   	ro.setDailyMinuteOfHourType("0");
				ro.setDailyTimeOfDayType("12");
	        
		 }
		
	
		ro.setProjectList(projEpsIds);
		ro.setPortfolioList(portfolioIds);
		
		// Data-date settings are sent only for SCHEDULE, LEVEL and APPLY_ACTUALS; for other types
		// jobdatadateupdatetype may be null, because it is not read.
		if (jobservicetype==JobType.SCHEDULE ||jobservicetype==JobType.LEVEL ||jobservicetype==JobType.APPLY_ACTUALS){
			ro.setDataDateUpdateType(jobdatadateupdatetype.toString());
			if (jobdatadateupdatetype==JobDataDateUpdateType.CURRENT_PLUS){
				ro.setDataDateUpdateValue("10");
			}
			
		}
		// The default project is set only for SCHEDULE and LEVEL, so APPLY_ACTUALS jobs get a
		// data-date type but no default project.
		if ((jobservicetype==JobType.SCHEDULE ||jobservicetype==JobType.LEVEL )){
		ro.setDefaultProjectId(defaultProjectId);
		}
		return ro;
		
	}
	
	/**
	 * The store is not cleared before the add, so it holds whatever the previous response put in
	 * its other lists.
	 */
	public Integer addService(ProjectScheduledServicesTestRO ro){
		m_dataStore.setAdded(Arrays.asList(ro));
		// The response replaces m_dataStore, so later calls work on the server's returned store.
		m_dataStore = HttpUtils.post(FEATURE_URL, m_sessionId, m_dataStore, DATASTORE_REF, getProperties(m_sessionId));	
		Map<Integer, Integer> updateJobidMap = m_dataStore.getUpdatedIdMap();
		// Returns the new id mapped from -1, or null if the response has no such key.
		return updateJobidMap.get(Integer.parseInt(DEFAULT_NEW_JOB_ID));
	}
	
	
	public void editService(ProjectScheduledServicesTestRO ro){
		// Clearing drops lists left by an earlier add or delete, so only this update is sent.
		m_dataStore.clear();	
		List<ProjectScheduledServicesTestRO> temp  = new ArrayList<ProjectScheduledServicesTestRO>(); 
		temp.add(ro);	
		m_dataStore.setUpdated(temp);	
		// The response is not kept; check the result with readService or validateServiceBeforeRun.
		HttpUtils.post(FEATURE_URL, m_sessionId, m_dataStore, DATASTORE_REF, getProperties(m_sessionId));	
	}

	/**
	 * An empty jobIds list still posts a save with an empty deleted list.
	 */
	public void deleteServices(List<Integer> jobIds){
		List<String> itemIds = new ArrayList<String>();
		for(int item :jobIds) 
		{	
			itemIds.add(item+"");
		}
	 	// The id map is cleared too, since clear() alone is not shown to reset it and addService
	 	// reads -1 from it.
	 	m_dataStore.getUpdatedIdMap().clear();
		m_dataStore.clear();	
		m_dataStore.setDeleted(itemIds);	
		HttpUtils.post(FEATURE_URL, m_sessionId, m_dataStore, DATASTORE_REF, getProperties(m_sessionId));	
	}

	/**
	 * Fails on the first remaining id equal to jobId; it passes if the list is empty or the id is
	 * gone.
	 */
	public void veryfyDeletedJob(int jobId)
	{
		for(int item : getAllJobIds())
		{
			if(jobId==item)
					Assert.fail("Job Id "+item +" not Deleted" );
		}
	
	}

  /**
	 * Initializes the Data Holders
	 * 
	 * 
	 * 
	 */
	public void initializeSeedDataHolder() throws Exception
	{	 
							// Clears all three static seed maps so ids from a former run do not
							// mix with new ones.
							if(!PROJECT_IDS.isEmpty())
							PROJECT_IDS.clear();
							if(!EPS_IDS.isEmpty())
							EPS_IDS.clear();
							if(!PORTFOLIOS_IDS.isEmpty())
								PORTFOLIOS_IDS.clear();
		
	}	
	
	
	/**
	 * Order matters: clear the holders, delete leftover Intg- EPS and portfolios and all jobs,
	 * then build 3 child EPS, 4 projects under each (12), and one portfolio holding the 4 projects
	 * of the third EPS.
	 */
	public void createTestData() throws Exception
	{ 
		List<String> ProjectsList = new ArrayList<String>();
		initializeSeedDataHolder();		
		deleteEPS();
		deletePortfolios();
		// Every job the list returns is deleted, not only jobs created by these tests.
		deleteServices(getAllJobIds());
		setRootEps(m_rootEpsName);
		// Child ids are stored under m_parentWbsId, and the next line reads them back with the
		// same key.
		createChildEPS(m_parentWbsId, 3);
		 childEps=EPS_IDS.get(m_parentWbsId);
     	
		 createProjects(childEps.get(0),4);
		 createProjects(childEps.get(1),4);
		 createProjects(childEps.get(2),4);
		 // Only the third child EPS's projects go into the portfolio.
		 ProjectsList.addAll( PROJECT_IDS.get(childEps.get(2)));
		 createGlobalPortFolio(ProjectsList);
		 System.out.println("Creating Test data done");
		
	}

	
	/**
	 * Returns the portfolio ids, which are the map's keys; the order follows HashMap iteration.
	 */
	public List<String> getPortfolios(Map<String,List<String>> PORTFOLIOSIDS)
	{
		List<String> portIds = new ArrayList<String>();
		for (String portId :PORTFOLIOSIDS.keySet()){
			portIds.add(portId);
		}
		return portIds;
	}
	/**
	 * Creating EPS
	 * 
	 * @param parentEpsId
	 * @param numofEps
	 * @throws Exception 
	 */
	public void createChildEPS(String parentEpsId, int numofEps ) throws Exception
	{	
		
		// Each pass creates one EPS named Intg-EPS- plus five generated characters under
		// parentEpsId.
		for(int i=0 ;i<numofEps;i++)

		{	
			
			String epsName = DATA_PREFIX+"EPS-"+StringGen.generate(5);
			Projwbs eps = createProjWbs(ProjwbsType.EPS, parentEpsId, epsName);
			// The first child for a parent creates its list; later children append to it, so
			// repeated calls add to the existing entry.
			if(CollectionUtils.sizeIsEmpty(EPS_IDS) || (EPS_IDS.get(parentEpsId)==null))
			{	
			List<String> childEps = new ArrayList<String>();
			childEps.add(eps.getRawString(ProjwbsDef.FLD_WbsId));
			EPS_IDS.put(parentEpsId, childEps);	
			}
			else
			{
				EPS_IDS.get(parentEpsId).add(eps.getRawString(ProjwbsDef.FLD_WbsId));
			}	
		}	
		
	}
	

	/**
	 * @param epsId
	 * @param numofProjs
	 * @throws Exception 
	 */
	public void createProjects( String epsId, int numofProjs) throws Exception
	{	
		List<String> projectsIds = new ArrayList<String>();
		for(int i=0 ;i<numofProjs;i++)
		{
			
			// The loop index is part of the name, so names within one call start Intg-PROJECT-0
			// through Intg-PROJECT-(n-1) before the generated suffix.
			String projectShortName = DATA_PREFIX+"PROJECT-"+i+StringGen.generate(5);
			Projwbs project =createProjWbs(ProjwbsType.PROJECT, epsId, projectShortName);
			projectsIds.add(project.getRawString(ProjwbsDef.FLD_WbsId));			
		}	
		// put replaces any earlier list for this EPS, unlike createChildEPS, which appends.
		PROJECT_IDS.put( epsId,projectsIds);
	
	}
		
	/**
	 * @param projectIds
	 * @throws PhoenixException
	 * @throws RemoteDataException
	 */
	public void createGlobalPortFolio(List<String> projectIds)throws PhoenixException, RemoteDataException
	{	
		
		String portfolio = DATA_PREFIX+"PORTF-"+StringGen.generate(5);
		// Project ids are joined into one CSV value; the local variable hides the static projList.
		String projList = StrUtil.collectionToCSV(projectIds);
		// A separate back-end session built from m_qproxySessionProps is used; the portfolio is
		// saved through its data store, not over REST.
		PSessionCommands qproxySession = DataLoaderSessionCreator.createSession(m_qproxySessionProps);
		RemoteDataStore qproxyDs = new DefaultRemoteDataStore(qproxySession);
		GenericDataSaver gds = new IntgDataSaver();

		ProjectPortfolio Globalportfolio = new ProjectPortfolio(qproxySession, qproxyDs.getNewObjectId());
		Globalportfolio.setValue(ProjectPortfolioDef.FLD_PortfolioName,portfolio);
		// 9 Index for projectList Filter
		Globalportfolio.setRawValue(9, projList);
		// The object must be added to the store before gds.save so that the save includes it.
		qproxyDs.addBusinessObject(Globalportfolio);
		gds.save(qproxyDs);			
		String portfolioId = Globalportfolio.getRawString(ProjectPortfolioDef.FLD_PortfolioId);
		// The portfolio id is read after saving and stored with its project ids for getPortfolios.
		PORTFOLIOS_IDS.put(portfolioId,projectIds);
	}

	
     public List<String> getProjectIds(List<String> epsids)
     {	 
    	 List<String> projIds = null;
    	 if(!CollectionUtils.isEmpty(epsids)){
		 // Only the first EPS id is used; the result is null if epsids is empty or no projects
		 // were recorded for it.
		 projIds = PROJECT_IDS.get(epsids.get(0));	
    	 }
		return projIds;
     }
     
     
	/**
	 * Builds one list of the EPS id at index 1 followed by every project id, for use as a job's
	 * project list.
	 */
	public List<String> getProjEPSstring(List<String> epsids,List<String> projIds)
	{
		
	// The shared static list is reused, so the previous result is lost.
	projectEPSList.clear();
		if(epsids.size()!=0){
			// The second element is used, so epsids must hold at least two ids when it is not
			// empty.
			projectEPSList.add(epsids.get(1));}
		if(projIds.size()!=0){
			for ( int i=0;i < projIds.size();i++)
			{
				
				projectEPSList.add(projIds.get(i));
			}
		}
		return projectEPSList;

	}	
     
     /**
      * Returns the id at index i, or null for a null or empty list; an index past the end throws.
      */
     public String getProjId(List<String> projIds,Integer i)
     {	 
    	 String projectId =null;
    	 if(!CollectionUtils.isEmpty(projIds)){
		 projectId = projIds.get(i);	
    	 }
		return projectId;
     }	
	 /**
	  * Deletes one job, then fails the test if its id still appears in the job list.
	  */
	 public void verifyDeleteservices(int jobId)
	{
		/**
		 * Delete Serviceand Verify
		 */
		LOGGER.info("---Verify Deleted job id after deleting ---");
		deleteServices(Arrays.asList(jobId));
		LOGGER.info("---Verify Deleted job id after deleting ---");
		veryfyDeletedJob(jobId);
	}
	/**
	 * Delete Testdata 
	 */
	public void deleleteTestData(){
			// Removes seed objects whose short names or portfolio names start with Intg-.
			deleteEPS();
			deleteProjects();
			deletePortfolios();
	}

	public void deleteEPS(){
		// Filters Projwbs rows by short name prefix 'Intg-%' and passes the project id and short
		// name fields as a CSV list.
		deleteBreObjects(Projwbs.class, ProjwbsDef.FLD_ShortName+" like "+"'Intg-%'" , StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName));
	}
	public void deletePortfolios(){
		deleteBreObjects(ProjectPortfolio.class, ProjectPortfolioDef.FLD_PortfolioName+" like "+"'Intg-%'" , StrUtil.toCSV(ProjectPortfolioDef.FLD_PortfolioId, ProjectPortfolioDef.FLD_PortfolioName));	
	}
	public void deleteProjects(){
		// Uses the same class, filter and field list as deleteEPS.
		deleteBreObjects(Projwbs.class, ProjwbsDef.FLD_ShortName+" like "+"'Intg-%'" , StrUtil.toCSV(ProjwbsDef.FLD_ProjectId, ProjwbsDef.FLD_ShortName));	
	}	
}
