package com.pelsavia.intgtest.enums.scheduledservices;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

//*****************************************************************
/**
 * The JobType represents the type of the scheduled service job being run. 
 * 
 */
public enum JobType 
{
	/**
	 * Each value indexes JOBTYPE_NAMES. Values must run 0..30 without gaps, each at the same
	 * position as its name in the array.
	 */
	SCHEDULE (0), //JT_Sched
	SUMMARIZE (1), // JT_Sum
	APPLY_ACTUALS (2), //  JT_ApplyActuals
	XER_EXPORT (3), // JT_XERExport
	ASYNC_REQUEST (4), // JT_AsyncRequest
	COLLABORATION_SYNC (5), // JT_CollabSync
	INITIATION_SYNC (6), // JT_InitiationSync
	BATCH_REPORT (7), // JT_Batch
	GENERATE_PM_REPORT (8), // JT_Report
	STOREPERIODPERFORMANCE (9), // JT_StorePerPerf
	SYNC_ACTUAL_THIS_PERIOD (10), // JT_SyncActThisPer
	SYNC_REM_TO_PLANNED (11), // JT_SyncRemToPlan
	SYNC_ACTUAL_DURATION_PERCENT (12), // JT_SyncActDuration
	RECALC_ASSIGNMENT_COST (13), // JT_RecalcCost
	ETL (14), // JT_ETL
	IMPORTPROJECT (15), // JT_ImportProject
	EXPORTPROJECT (16), // JT_ExportProject
	SENDTOFUSION (17), // JT_SendToFusion
	LEVEL (18), // JT_Level
	SCHEDULECHECK (19), // JT_ScheduleCheck
	OVERALLOCATIONCHECK (20), // JT_OverallocCheck
	STATUSUPDATECHECK (21), // JT_StatusUpdateCheck
	ENTERPRISEDATASERVICE (22), // JT_EnterpriseData
	ENTERPRISESUMMARYSERVICE (23), // JT_EnterpriseSum
	RESOURCEMANAGEMENTSERVICE (24), // JT_ResourceMgmt
	PROJECTSERVICE (25), // JT_Project
	SECURITYSERVICE (26), // JT_Security
	PROJECTARBITER (27), // JT_ProjectArbiter
	SEND_TO_UNIFIER (28), // JT_Unifier
	MONTECARLOSERVICE (29), // JT_MonteCarloService
	NEWSCHEDULE (30), // JT_NewSched
	/**
	 * NULL stands for absent or unrecognised input and has no name of its own.
	 */
	NULL (-1); // default value when none set.
	
	/**
	 * The bound 30 is the last index of JOBTYPE_NAMES. A new type needs this bound raised, a name
	 * appended at the same index, and a lowercase map key. If the bound is left as is, the new
	 * type prints null. If the array is not extended, toString throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private JobType (int type)
	{
		if ((type >= 0) && (type <= 30))
		{
			m_enumValue = type;
		}
	}

	/**
	 * Field initializers run before the constructor body, so declaring this after the constructor
	 * still lets the assignment stand. Only NULL keeps -1.
	 */
	private int m_enumValue = -1;
	
	/**
	 * There are 31 names at indexes 0..30. For example, BATCH_REPORT (7) prints "JT_Batch" and
	 * GENERATE_PM_REPORT (8) prints "JT_Report".
	 */
	private final static String[] JOBTYPE_NAMES = 
	{
        "JT_Sched",
        "JT_Sum",
        "JT_ApplyActuals",
        "JT_XERExport",
        "JT_AsyncRequest",
        "JT_CollabSync",
        "JT_InitiationSync",
        "JT_Batch",
        "JT_Report",
        "JT_StorePerPerf",
        "JT_SyncActThisPer",
        "JT_SyncRemToPlan",
        "JT_SyncActDuration",
        "JT_RecalcCost",
        "JT_ETL",
        "JT_ImportProject",
        "JT_ExportProject",
        "JT_SendToFusion",
        "JT_Level",
        "JT_ScheduleCheck",
        "JT_OverallocCheck",
        "JT_StatusUpdateCheck",
        "JT_EnterpriseData",
        "JT_EnterpriseSum",
        "JT_ResourceMgmt",
        "JT_Project",
        "JT_Security",
        "JT_ProjectArbiter",
        "JT_Unifier",
        "JT_MonteCarloService",
        "JT_NewSched",
	};
	
	private static Map<String, JobType> s_TypeMap = new HashMap<String, JobType>();

    // Initialize the type map. All type names are lower case.
    static
    {        
		// Every key equals a JOBTYPE_NAMES entry in lower case, so any toString output parses back
		// to its constant.
		s_TypeMap.put ("jt_sched", JobType.SCHEDULE);
		s_TypeMap.put ("jt_sum", JobType.SUMMARIZE);	
		s_TypeMap.put ("jt_applyactuals", JobType.APPLY_ACTUALS);
		s_TypeMap.put ("jt_xerexport", JobType.XER_EXPORT);
		s_TypeMap.put ("jt_asyncrequest", JobType.ASYNC_REQUEST);	
		s_TypeMap.put ("jt_collabsync", JobType.COLLABORATION_SYNC);	
		s_TypeMap.put ("jt_initiationsync", JobType.INITIATION_SYNC);	
		s_TypeMap.put ("jt_batch", JobType.BATCH_REPORT);
		s_TypeMap.put ("jt_report", JobType.GENERATE_PM_REPORT);
		s_TypeMap.put ("jt_storeperperf", JobType.STOREPERIODPERFORMANCE);
		s_TypeMap.put ("jt_syncactthisper", JobType.SYNC_ACTUAL_THIS_PERIOD);
		s_TypeMap.put ("jt_syncremtoplan", JobType.SYNC_REM_TO_PLANNED);
		s_TypeMap.put ("jt_syncactduration", JobType.SYNC_ACTUAL_DURATION_PERCENT);
		s_TypeMap.put ("jt_recalccost", JobType.RECALC_ASSIGNMENT_COST);
		s_TypeMap.put ("jt_etl", JobType.ETL);
		s_TypeMap.put ("jt_importproject", JobType.IMPORTPROJECT);
		s_TypeMap.put ("jt_exportproject", JobType.EXPORTPROJECT);
		s_TypeMap.put ("jt_sendtofusion", JobType.SENDTOFUSION);	
		s_TypeMap.put ("jt_level", JobType.LEVEL);
		s_TypeMap.put ("jt_schedulecheck", JobType.SCHEDULECHECK);
		s_TypeMap.put ("jt_overalloccheck", JobType.OVERALLOCATIONCHECK);
		s_TypeMap.put ("jt_statusupdatecheck", JobType.STATUSUPDATECHECK);	
		s_TypeMap.put ("jt_enterprisedata", JobType.ENTERPRISEDATASERVICE);
		s_TypeMap.put ("jt_enterprisesum", JobType.ENTERPRISESUMMARYSERVICE);
		s_TypeMap.put ("jt_resourcemgmt", JobType.RESOURCEMANAGEMENTSERVICE);
		s_TypeMap.put ("jt_project", JobType.PROJECTSERVICE);	
		s_TypeMap.put ("jt_security", JobType.SECURITYSERVICE);	
		s_TypeMap.put ("jt_projectarbiter", JobType.PROJECTARBITER);	
		s_TypeMap.put ("jt_unifier", JobType.SEND_TO_UNIFIER);	
		s_TypeMap.put ("jt_montecarloservice", JobType.MONTECARLOSERVICE);	
		s_TypeMap.put ("jt_newsched", JobType.NEWSCHEDULE);
    }  
    
    /**
     * Gets the type enumeration that corresponds to the specified field type representation.
     * 
     * @param jobTypeEnumeration The field type representation (string or integer),
     *                                            which may be null, empty, or contain an invalid value.
     *
     * @return JobType The enumeration type.
     *                 JobType.NULL is used when the type is not known.
     */
    public static JobType getJobType (String jobTypeEnumeration)
    {
        JobType type = null;
        
        if (jobTypeEnumeration != null)
        {
            // Replace spaces with underscores in the type.

        	jobTypeEnumeration = jobTypeEnumeration.replace(' ', '_');
            
            // Input "JT Sched" or "JT_SCHED" becomes "jt_sched" and resolves to SCHEDULE. Null,
            // empty or unmapped input returns NULL.
            type = s_TypeMap.get (jobTypeEnumeration.toLowerCase (Locale.ENGLISH));
        }
  
        // If null, then return the NULL enumerated type.
  
        if (type == null)
        {
            type = JobType.NULL;
        }

        return type;
    }
    
	@Override
	public String toString ()
	{
		if (m_enumValue >= 0)
		{
			// m_enumValue is within 0..30 here, the valid index range of JOBTYPE_NAMES.
			return JOBTYPE_NAMES[m_enumValue];
		}
		
		return null;
	}
    
}
