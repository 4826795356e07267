package com.pelsavia.intgtest.testcases.enterprisedata.dictionaries.emptydictionarytests;

import com.pelsavia.intgtest.common.AssertUtils;
import com.pelsavia.intgtest.common.IntgResponseWrapper;
import com.pelsavia.intgtest.common.StringGen;
import com.pelsavia.intgtest.enums.dictionaries.CostAccountsFields;
import com.pelsavia.intgtest.enums.dictionaries.DictionaryType;
import com.pelsavia.intgtest.enums.dictionaries.FundingSourcesFields;
import com.pelsavia.intgtest.helper.SimpleTreeDictionaryIntgResource;
import com.pelsavia.intgtest.ro.dictionaries.CostAccountsTestRO;
import com.pelsavia.intgtest.ro.dictionaries.FundingSourceTestRO;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.type.TypeReference;
import org.junit.After;
import org.junit.Assert;
import org.junit.Test;

/**
 * 
 *         This class contains all the test cases related to simple tree
 *         dictionaries for following operations:
 *         {@code GET, POST(create), DELETE(clear)}
 * 
 */
public class EmptySimpleTreeDictionariesIntg extends SimpleTreeDictionaryIntgResource {

	private static final TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>> CA_REF = new TypeReference<IntgResponseWrapper<List<CostAccountsTestRO>>>() {
	};

	private static final TypeReference<IntgResponseWrapper<List<FundingSourceTestRO>>> FS_REF = new TypeReference<IntgResponseWrapper<List<FundingSourceTestRO>>>() {
	};

	private static final String DATA_PREFIX = "Intg-";

	public EmptySimpleTreeDictionariesIntg() {
		// This runs before each test. Each test sets its own type and reference, so no test
		// depends on these defaults.
		super(DictionaryType.COST_ACCOUNTS, CA_REF);
	}

	/**
	 * Delete all cost accounts, verify none exist, then create new ones
	 */
	@Test
	public void verifyCostAccounts() {
		setDictionaryType(DictionaryType.COST_ACCOUNTS);
		setResponseReferenceType(CA_REF);

		logger.info("--Delete all Cost Accounts and create some--");

		CostAccountsTestRO ec1 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX + StringGen.generate(3),
				StringGen.generate(8));
		CostAccountsTestRO ec2 = new CostAccountsTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX + StringGen.generate(3),
				StringGen.generate(8));

		testEmptyDictionary(CostAccountsFields.class, ec1, ec2);
	}

	/**
	 * Delete all funding sources, verify none exist, then create new ones
	 */
	@Test
	public void verifyFundingSources() {
		setDictionaryType(DictionaryType.FUNDING_SOURCES);
		setResponseReferenceType(FS_REF);

		logger.info("--Delete all Funding Sources and create some--");

		FundingSourceTestRO ec1 = new FundingSourceTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX + StringGen.generate(3));
		FundingSourceTestRO ec2 = new FundingSourceTestRO(DATA_PREFIX + StringGen.generate(6), DATA_PREFIX + StringGen.generate(3));

		testEmptyDictionary(FundingSourcesFields.class, ec1, ec2);
	}

	/**
	 * Method to test if clearing of a dictionary is successful using the DELETE
	 * and then creating new data using the POST.
	 * 
	 * @param fieldTypeEnum
	 *            - the class type of the Dictionary Enum
	 * @param items
	 *            - items for creating the Dictionary Data
	 */
	private <E extends Enum<E>, T> void testEmptyDictionary(Class<E> fieldTypeEnum, T... items) {
		// Delete all items
		deleteItemsLike(".*");
		// deleteItemsLike(".*") matches every node. Saving before the read means the count checks
		// the state after the delete.
		save();
		Assert.assertEquals("Verify Empty Dictionary.", (long) 0, readItems().size());

		// Create Test Data
		for (int i = 0; i < items.length; i++) {
			// Nodes are created one call per item, in array order, and are saved only once, after
			// the loop.
			createNode(items[i]);
		}

		save();

		// Created nodes are read through readServerNodes(), while the empty check above uses
		// readItems(). Both must reflect the same saved state.
		AssertUtils.contains(Arrays.asList(items), readServerNodes(), this, fieldTypeEnum.getEnumConstants());
	}

	@After
	public void clearDictionaryDataAfter() {
		// JUnit runs this even when the test fails, so only prefixed nodes are removed afterwards.
		deleteItemsLike(DATA_PREFIX + ".*");
		save();
	}

}
