/*
 * Integration tests drive the resource-code dictionary through the inherited helper. Each test
 * builds code types and code values as test objects and stages them with create, update or delete
 * calls. It commits them with save(), then reads back the types, or the children of a type or
 * value, and compares them field by field through AssertUtils. Values point to their type by id
 * and may point to a parent value, so they form a tree. After a save, tests look up objects again
 * by unique name before using their ids. Error cases expect an IntgRequestException carrying an
 * exact message.
 */
package com.pelsavia.intgtest.testcases.enterprisedata.globalcodes;

import com.pelsavia.intgtest.common.AssertUtils;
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

/**
 * <h1>Resource Codes Integration Tests</h1>
 */
public class ResourceCodesIntg extends
    CodesDictionaryIntgResource<ResourceCodeTypeTestRO, ResourceCodeValueTestRO>
{
    /**
     * The anonymous TypeReference subclass keeps the full generic type at runtime, so Jackson can
     * read a response wrapper holding a list of code types; the constructor passes it to the base
     * class.
     */
    private static TypeReference<IntgResponseWrapper<List<ResourceCodeTypeTestRO>>> RESCODES_TYPE_REF =
        new TypeReference<IntgResponseWrapper<List<ResourceCodeTypeTestRO>>>() {};
    
    /**
     * Same technique for responses that hold a list of code values; handed to the base class next
     * to the type reference.
     */
    private static TypeReference<IntgResponseWrapper<List<ResourceCodeValueTestRO>>> RESCODES_VALUE_REF =
        new TypeReference<IntgResponseWrapper<List<ResourceCodeValueTestRO>>>() {};
    
    /**
     * Prefix for the names of the data the tests mean to save; both hooks delete code types
     * matching this prefix followed by ".*". It is 5 characters long, and the length tests
     * subtract that from their limits when sizing generated names.
     */
    private static final String DATA_PREFIX = "Intg-";
        
    /**
     * Binds the helper to the RESOURCE_CODES dictionary and to the two type references it needs to
     * read types and values.
     */
    public ResourceCodesIntg(){
        super(DictionaryType.RESOURCE_CODES, RESCODES_TYPE_REF, RESCODES_VALUE_REF);
    }
        
    /**
     * Runs before each test: deletes code types matching the prefix pattern and commits, so that
     * names left over from an earlier run cannot trip the uniqueness checks in a new test.
     */
    @Before
    public void resCodesSetUp(){
        deleteCodeTypesLike(DATA_PREFIX + ".*");
        save();
    }
    
    /**
     * Runs four creation scenarios in sequence: two types in one save, one top-level value per
     * type, a type saved together with its values, and a two-level value tree.
     */
    @Test
    public void resourceCodesCreate(){
        // Create resource code types
        logger.info("--Verify Creating code types---");
        // The second constructor argument is the type's max code length, which setMaxCodeLength
        // changes in later tests; the third is a "Y"/"N" flag passed through unchanged.
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        ResourceCodeTypeTestRO type2 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 17, "Y");
        // Both types are staged and then committed by a single save before they are read back.
        createCodeTypes(type1, type2);
        save();
        
        // Verify that code types are saved
        AssertUtils.contains(Arrays
            .asList(type1, type2),
            readCodeTypes(), this, ResourceCodeTypeFields.values());
        
        // Create a resource code value and add it to a code type
        logger.info("--Verify Creating code values---");
        // Replaces each local type with the one looked up by unique name after the save, so the
        // getId() calls below give the stored id that the new values link to.
        type1 = getCodeType(type1.getUniqueName());
        type2 = getCodeType(type2.getUniqueName());
        // The third value argument is the parent value id (null makes a top-level value) and the
        // fourth is the owning type id, as the hierarchy cases below show.
        ResourceCodeValueTestRO type1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type1.getId());
        ResourceCodeValueTestRO type2Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type2.getId());
        createCodeValues(type1Code1, type2Code1);
        save();
        
        // Verify that the code values were saved with the correct code types
        AssertUtils
            .contains(Arrays.asList(type1Code1), readChildren(type1), this, ResourceCodeValueFields.values());
        AssertUtils
            .contains(Arrays.asList(type2Code1), readChildren(type2), this, ResourceCodeValueFields.values());

        // Create a code type with 2 code values
        logger.info("--Verify Creating code type and values in a batch---");
        // Unlike type1 and type2, type3 is not saved before its values are built, so their type id
        // comes from the unsaved local object and all three records go out in the single save
        // below.
        ResourceCodeTypeTestRO type3 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        createCodeTypes(type3);
        ResourceCodeValueTestRO type3Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type3.getId());
        ResourceCodeValueTestRO type3Code2 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type3.getId());
        createCodeValues(type3Code1, type3Code2);
        save();
        
        // Verify that the code types and values were saved together
        type3 = getCodeType(type3.getUniqueName());
        AssertUtils.contains(Arrays.asList(type3), readCodeTypes(), this,
            ResourceCodeTypeFields.values());
        AssertUtils.contains(Arrays.asList(type3Code1, type3Code2), readChildren(type3), this,
            ResourceCodeValueFields.values());

        // Create hierarchical resource code values
        logger.info("--Verify Creating hierarchical code values---");
        // The hierarchy case needs the parent value saved and looked up first, because the
        // children below take its id as their parent id.
        ResourceCodeTypeTestRO type4 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        createCodeTypes(type4);
        ResourceCodeValueTestRO type4Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type4.getId());
        createCodeValues(type4Code1);
        save();
        
        // Create child values under the saved code value
        type4 = getCodeType(type4.getUniqueName());
        // getCodeValue searches by unique name under the given owner, here the type, and returns
        // the stored value with its id.
        type4Code1 = getCodeValue(type4Code1.getUniqueName(), type4);
        // Both children carry the parent value's id and the type's id, so they belong to type4 but
        // sit one level down.
        ResourceCodeValueTestRO type4Code1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX
            + StringGen.generate(7), StringGen.generate(10), type4Code1.getId(),
            type4.getId());
        ResourceCodeValueTestRO type4Code1Code2 = new ResourceCodeValueTestRO(DATA_PREFIX
            + StringGen.generate(7), StringGen.generate(10), type4Code1.getId(),
            type4.getId());
        createCodeValues(type4Code1Code1, type4Code1Code2);
        save();
        
        // Verify that the hierarchy of values under the code type was saved correctly
        AssertUtils.contains(Arrays.asList(type4), readCodeTypes(), this, ResourceCodeTypeFields.values());
        AssertUtils.contains(Arrays.asList(type4Code1), readChildren(type4), this, ResourceCodeValueFields.values());
        AssertUtils.contains(Arrays.asList(type4Code1Code1, type4Code1Code2), readChildren(type4Code1), this,
            ResourceCodeValueFields.values());

    }
    
    /**
     * Stages a type, a top-level value and a child of that value with no save in between, then
     * commits all three with one save.
     */
    @Test
    public void resourceCodesBulkSaveTest(){

        // Add a type and a code value and save in one batch
        logger.info("--Verify adding and saving a code type and code value together---");
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 17, "N");
        createCodeTypes(type1);
        ResourceCodeValueTestRO type1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Value1);

        // Create hierarchical values
        ResourceCodeValueTestRO type1Value1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), type1Value1.getId(), type1.getId());
        createCodeValues(type1Value1Value1);
        save();

        // Verify saved code types and values  
        type1 = getCodeType(type1.getUniqueName());
        type1Value1 = getCodeValue(type1Value1.getUniqueName(), type1);
        AssertUtils.contains(Arrays.asList(type1), readCodeTypes(), this, ResourceCodeTypeFields.values());
        AssertUtils.contains(Arrays.asList(type1Value1), readChildren(type1), this,
            ResourceCodeValueFields.values());
        // Confirms the child landed under its parent value and not only under the type.
        AssertUtils.contains(Arrays.asList(type1Value1Value1), readChildren(type1Value1), this,
            ResourceCodeValueFields.values());
    }
    
    /**
     * Saves a value, then saves a second top-level value in a separate batch and moves the first
     * value under it with an update.
     */
    @Test
    public void resourceCodesAddAfterSave(){

     // Add a code type and a code value
        logger.info("--Verify adding a code type and a code value---");
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 17, "N");
        createCodeTypes(type1);
        ResourceCodeValueTestRO type1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Value1);
        save();
        
        // Verify that the code types and values were saved together
        type1 = getCodeType(type1.getUniqueName());
        type1Value1 = getCodeValue(type1Value1.getUniqueName(), type1);
        AssertUtils.contains(Arrays.asList(type1), readCodeTypes(), this, ResourceCodeTypeFields.values());
        AssertUtils.contains(Arrays.asList(type1Value1), readChildren(type1), this,
            ResourceCodeValueFields.values());

        // Add a second code value, which becomes the parent of the first one, and save separately
        logger.info("--Verify adding a new code value with first code value as parent---");
        // The future parent is created as a top-level value of the same type and committed on its
        // own.
        ResourceCodeValueTestRO type1Value1Parent = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Value1Parent);
        save();

        // Move the first code value under the new one and verify the hierarchy
        type1Value1Parent = getCodeValue(type1Value1Parent.getUniqueName(), type1);
        type1Value1.setParentId(type1Value1Parent.getId());
        updateCodeValues(type1Value1);
        save();
        // After the move the first value must appear among the new parent's children, and the new
        // parent among the type's children.
        AssertUtils.contains(Arrays.asList(type1Value1), readChildren(type1Value1Parent), this, ResourceCodeValueFields.values());
        AssertUtils.contains(Arrays.asList(type1Value1Parent), readChildren(type1), this, ResourceCodeValueFields.values());
    }
    
    /**
     * Builds a type with one value and two child values, then updates the type, the value and a
     * child in turn, saving and reading back after each.
     */
    @Test
    public void resourceCodesUpdate(){
        
        logger.info("--Verify adding a code type and a code value---");
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        createCodeTypes(type1);
        ResourceCodeValueTestRO type1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Code1);
        save();

        // Looks up the stored type and value so the children below link to their real ids.
        type1 = getCodeType(type1.getUniqueName());
        type1Code1 = getCodeValue(type1Code1.getUniqueName(), type1);
        ResourceCodeValueTestRO type1Code1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), type1Code1.getId(), type1.getId());
        ResourceCodeValueTestRO type1Code1Code2 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7), StringGen.generate(10), type1Code1.getId(), type1.getId());
        createCodeValues(type1Code1Code1, type1Code1Code2);
        save();
        
        // Baseline check of both children before any update runs.
        AssertUtils.contains(Arrays.asList(type1Code1Code1, type1Code1Code2), readChildren(type1Code1), this,
            ResourceCodeValueFields.values());
        logger.info("--Verify updating code types---");
        // Raises the type's max code length from 15 to 20; the read-back compares every type
        // field, so the new length must be stored.
        type1.setMaxCodeLength(20);
        updateCodeTypes(type1);
        save();
        AssertUtils.contains(Arrays.asList(type1), readCodeTypes(), this,
            ResourceCodeTypeFields.values());
        
        logger.info("--Verify updating code value---");
        // Changes only the description of the top-level value, then compares it among the type's
        // children.
        type1Code1.setDescription(StringGen.generate(9));
        updateCodeValues(type1Code1);
        save();
        AssertUtils
            .contains(Arrays.asList(type1Code1), readChildren(type1), this, ResourceCodeValueFields.values());
        

        // Update code value children
        logger.info("--Verify updating code value children---");
        // The children are looked up under type1Code1, not under the type, because they sit one
        // level down.
        type1Code1Code1 = getCodeValue(type1Code1Code1.getUniqueName(), type1Code1);
        type1Code1Code2 = getCodeValue(type1Code1Code2.getUniqueName(), type1Code1);
        // The new name is the child's unique name with "upd" appended.
        type1Code1Code1.setName(type1Code1Code1.getUniqueName() + "upd");
        type1Code1Code2.setDescription(StringGen.generate(10));
        updateCodeValues(type1Code1Code1);
        save();
        
        AssertUtils.contains(Arrays.asList(type1Code1Code1), readChildren(type1Code1), this,
            ResourceCodeValueFields.values());        
    }
    
    /**
     * Checks deletion at three levels: a child value, a value that has children, and a type.
     */
    @Test
    public void resourceCodesDelete() {
        // create a code type
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        createCodeTypes(type1);
        ResourceCodeValueTestRO type1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Code1);
        save();

        // add code values
        type1 = getCodeType(type1.getUniqueName());
        type1Code1 = getCodeValue(type1Code1.getUniqueName(), type1);
        ResourceCodeValueTestRO type1Code1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), type1Code1.getId(), type1.getId());
        ResourceCodeValueTestRO type1Code1Code2 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), type1Code1.getId(), type1.getId());
        createCodeValues(type1Code1Code1, type1Code1Code2);
        save();

        // delete a code value child
        type1Code1Code1 = getCodeValue(type1Code1Code1.getUniqueName(), type1Code1);
        type1Code1Code2 = getCodeValue(type1Code1Code2.getUniqueName(), type1Code1);
        logger.info("--Verify deleting code value children---");
        // Only the second child is deleted; doesNotContain then requires it to be absent from the
        // parent's children.
        deleteCodeValues(type1Code1Code2);
        save();
        AssertUtils.doesNotContain(Arrays.asList(type1Code1Code2), readChildren(type1Code1), this,
            ResourceCodeValueFields.values());

        // delete a code value
        logger.info("--Verify deleting code value with children---");
        // Deleting the parent value is expected to remove its remaining child as well. Both the
        // parent's own child list and the type's child list must then be empty.
        deleteCodeValues(type1Code1);
        save();
        Assert.assertTrue("Code value children should have been deleted with parent.",
            readChildren(type1Code1).isEmpty());
        Assert.assertTrue("Code value should have been deleted.", readChildren(type1).isEmpty());

        // delete a code type
        logger.info("--Verify deleting code type with children---");
        // After the type is deleted, the lookup by unique name is expected to return null.
        deleteCodeTypes(type1);
        save();
        Assert.assertNull("Code Type should have been deleted", getCodeType(type1.getUniqueName()));

    }

    
    /**
     * Each try block builds, stages and saves invalid data. Assert.fail throws an AssertionError,
     * which is not an IntgRequestException, so it escapes the catch and fails the test if the save
     * succeeds. The catch then requires the exact error message.
     */
    @Test
    public void codeNameErrorsTest() {
        // Type-name limit used to size the generated names below.
        final int MAX_LENGTH = 40;
        
        // create a code type with max length exceeded
        logger.info("--Verify long string isn't accepted---");
        try{
        // Asks for 40 + 1 − 5 = 36 generated characters after the 5-character prefix, aiming one
        // past the limit.
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX
                + StringGen.generate(MAX_LENGTH + 1 - DATA_PREFIX.length()), 14, "N");
        createCodeTypes(type1);
        save();
        Assert.fail("A resource code cannot have more than 40 characters.");
        } catch (IntgRequestException e) {
            Assert.assertEquals("An error should be thrown because of the name length", "Code Type cannot be greater than 40 characters.", e.getMessage());
        }
        // too short
        logger.info("--Verify short string isn't accepted---");
        try{
        // An empty name checks the lower bound of the type-name length.
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO("", 14, "N");
        createCodeTypes(type1);
        save();
        Assert.fail("A resource code type needs more than 0 characters");
        } catch(IntgRequestException e){
            Assert.assertEquals("An error should be thrown because of name length",
                "Code Type cannot be less than 1 characters.", e.getMessage());
        }
        
        // create a duplicate code type
        logger.info("--Verify duplicates aren't saved---");
        // Asks for 40 − 5 = 35 characters, so the name sits exactly at the limit. It is saved
        // outside any try, so an error here fails the test; its name is then reused for the
        // duplicate.
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(MAX_LENGTH - DATA_PREFIX.length()), 14, "N");
        createCodeTypes(type1);
        save();
        
        try{
        // A second type with the same name as the saved one is expected to be rejected.
        ResourceCodeTypeTestRO type2 = new ResourceCodeTypeTestRO(type1.getName(), 14, "N");
        createCodeTypes(type2);
        save();
        Assert.fail("A resource code needs to have a unique name");
        } catch (IntgRequestException e){
            Assert.assertEquals("An error should be thrown because the name isn't unique", "Code Type must be unique.", e.getMessage());
        }
        
        // create a value with max length exceeded
        logger.info("--Verify code value long string isn't accepted---");
        try{
        // The type is looked up again so the values below link to its stored id; its max code
        // length is 14.
        type1 = getCodeType(type1.getUniqueName());
        // Builds the value name the same way as the long type name, aiming at 41 characters.
        ResourceCodeValueTestRO type1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(MAX_LENGTH + 1 - DATA_PREFIX.length()),
            StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Value1);
        save();
        Assert.fail("A resource code value cannot have more than 14 characters.");
        } catch (IntgRequestException e){
            Assert.assertEquals("An error should be thrown because of name length",
                "Code Value cannot be greater than 20 characters.", e.getMessage());
        }

        // too short
        logger.info("--Verify code value short string isn't accepted---");
        try{
            // An empty value name is expected to fail with its own message, which differs from the
            // one for an empty type name.
            ResourceCodeValueTestRO type1Value1 =
                new ResourceCodeValueTestRO("", StringGen.generate(10), null, type1.getId());
            createCodeValues(type1Value1);
            save();
            Assert.fail("A resource code value cannot have less than 1 characters.");
        } catch(IntgRequestException e){
            Assert.assertEquals("An error should be thrown because of name length", "Code should have a non-empty value", e.getMessage());
        }

        // create a duplicate value under the same type
        logger.info("--Verify code value duplicates aren't accepted under shared parent---");
        // Asks for 14 − 5 = 9 characters, so the name is exactly 14 long, equal to type1's max
        // code length, and is expected to save.
        ResourceCodeValueTestRO type1Value1 = new ResourceCodeValueTestRO(
            DATA_PREFIX + StringGen.generate(14 - DATA_PREFIX.length()),
            StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Value1);
        save();
        try{
            // Same name, same type and no parent as the value just saved, so it is expected to
            // clash.
            ResourceCodeValueTestRO type1Value2 = new ResourceCodeValueTestRO(type1Value1.getName(),
                StringGen.generate(10), null, type1.getId());
            createCodeValues(type1Value2);
            save();
            Assert.fail("A resource code value must have a unique name");
        } catch (IntgRequestException e){
            Assert.assertEquals("An error should be thrown because the value name is not unique", "Code Value must be unique.", e.getMessage());
        }
    }

    /**
     * Saves types whose max code length sits at 20 and at 1, and expects both to save and read
     * back unchanged.
     */
    @Test
    public void valueMaxLengthTest() {
        final int MAX_LENGTH = 20;
        final int MIN_LENGTH = 1;

        // valid for 20 characters
        logger.info("--Verify there is no error at the upper bound of value max length---");
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 20, "N");
        createCodeTypes(type1);
        save();
        
        AssertUtils.contains(Arrays.asList(type1), readCodeTypes(), this, ResourceCodeTypeFields.values());
        // valid for 1 character
        logger.info("--Verify there is no error at the lower bound of value max length---");
        ResourceCodeTypeTestRO type2 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 1, "Y");
        createCodeTypes(type2);
        save();
        AssertUtils.contains(Arrays.asList(type2), readCodeTypes(), this, ResourceCodeTypeFields.values());

    }
    /**
     * Creates a type with max code length 12, adds values at that length, lowers the limit to the
     * 5-character prefix length, then checks that a new value over the new limit is rejected.
     */
    @Test
    public void changeMaxLengthTest(){
        // create a code type
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 12, "N");
        createCodeTypes(type1);
        save();
    
        // get unique value
        type1 = getCodeType(type1.getUniqueName());
        // add code values
        ResourceCodeValueTestRO type1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(12 - DATA_PREFIX.length()), StringGen.generate(10),
            null, type1.getId());
        ResourceCodeValueTestRO type1Value2 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(12 - DATA_PREFIX.length()), StringGen.generate(10),
            null, type1.getId());
        createCodeValues(type1Value1, type1Value2);
        save();
        // change max length
        type1.setMaxCodeLength(DATA_PREFIX.length());
        updateCodeTypes(type1);
        save();
        // test updated max length to be in effect
        logger.info("--Verify the updated max code length is in effect---");
        try {
            type1 = getCodeType(type1.getUniqueName());
            // The count works out to 5 − 5 + 1 = 1, so the name is 6 characters long, one over the
            // new limit of 5.
            ResourceCodeValueTestRO type1Value3 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(DATA_PREFIX.length()-DATA_PREFIX.length() + 1), StringGen.generate(10),
                null, type1.getId());
            createCodeValues(type1Value3);
            save();
            Assert.fail("Since the code value name is longer than the maximum length, an exception should be thrown.");
        } catch (IntgRequestException e){
            // The expected message embeds the limit, so it is built from the same prefix length
            // that was used as the new maximum.
            Assert.assertEquals(
                "Code Value cannot exceed the maximum length of " + DATA_PREFIX.length() + " specified in the code type",
                e.getMessage());
        }
    }
    
    /**
     * Builds a type, a value and a child with fixed names, then clears the child's parent id and
     * expects it to become a top-level value of the type.
     */
    @Test
    public void addChildrenChangeParentTest() {

        // add code and values
        logger.info("--Verify add code and values---");
        // This local variable hides the field for this method only. The names still begin with
        // "Intg-", so the hooks remove them, and the before hook is what keeps these fixed names
        // from clashing with an earlier run.
        String DATA_PREFIX = "Intg-test";
        // Concatenating the int 1 gives the name "Intg-test1"; the values below become
        // "Intg-test11" and "Intg-test111".
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + 1, 15, "N");
        createCodeTypes(type1);
        ResourceCodeValueTestRO type1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + "11",
            StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Code1);
        ResourceCodeValueTestRO type1Code1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + "111",
            StringGen.generate(10), type1Code1.getId(), type1.getId());
        createCodeValues(type1Code1Code1);
        save();
        // Looks up each level in turn, with each lookup scoped to the owner found just before, to
        // get stored ids for the update and the checks.
        type1 = getCodeType(type1.getUniqueName());
        type1Code1 = getCodeValue(type1Code1.getUniqueName(), type1);
        type1Code1Code1 = getCodeValue(type1Code1Code1.getUniqueName(), type1Code1);
        AssertUtils.contains(Arrays.asList(type1), readCodeTypes(), this, ResourceCodeTypeFields.values());
        AssertUtils.contains(Arrays.asList(type1Code1), readChildren(type1), this,
            ResourceCodeValueFields.values());
        AssertUtils.contains(Arrays.asList(type1Code1Code1), readChildren(type1Code1), this,
            ResourceCodeValueFields.values());

        // remove the parent of the last code value
        logger.info("--Verify update child---");
        // A null parent id moves the child to the top level, so afterwards both values are
        // expected among the type's children.
        type1Code1Code1.setParentId(null);
        updateCodeValues(type1Code1Code1);
        save();
        AssertUtils.contains(Arrays.asList(type1Code1, type1Code1Code1), readChildren(type1), this,
            ResourceCodeValueFields.values());
    }
    
    /**
     * Gives the type, its value and the value's child the same name. All three are expected to
     * save, which shows that equal names are accepted when the values sit at different levels.
     */
    @Test 
    public void addChildrenChangeParentDuplicatesTest() {
        
        //add code and values
        logger.info("--Verify add code and values---");
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + "test1", 15, "N");
        createCodeTypes(type1);
        ResourceCodeValueTestRO type1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + "test1", StringGen.generate(10), null, type1.getId());
        createCodeValues(type1Code1);
        // The child shares its parent's name but sits one level down, so it is not expected to
        // clash when saved.
        ResourceCodeValueTestRO type1Code1Code1 = new ResourceCodeValueTestRO(DATA_PREFIX + "test1", StringGen.generate(10), type1Code1.getId(), type1.getId());
        createCodeValues(type1Code1Code1);
        save();
        type1 = getCodeType(type1.getUniqueName());
        type1Code1 = getCodeValue(type1Code1.getUniqueName(), type1);
        type1Code1Code1 = getCodeValue(type1Code1Code1.getUniqueName(), type1Code1);
        AssertUtils.contains(Arrays.asList(type1), readCodeTypes(), this, ResourceCodeTypeFields.values());
        AssertUtils.contains(Arrays.asList(type1Code1), readChildren(type1), this, ResourceCodeValueFields.values());
        AssertUtils.contains(Arrays.asList(type1Code1Code1), readChildren(type1Code1), this, ResourceCodeValueFields.values());
        
        //remove the parent of the last code value
        logger.info("--Verify update child is a duplicate---");
        try{
        // Moving the child to the top level puts it beside a value with the same name under the
        // same type, so the save is expected to fail with the uniqueness message.
        type1Code1Code1.setParentId(null);
        updateCodeValues(type1Code1Code1);
        save();
        Assert.fail("Since the added code value doesn't have a unique name, an exception should be thrown");
        } catch (IntgRequestException e){
            Assert.assertEquals("Code Value must be unique.", e.getMessage());
        }
    }
    
    /**
     * Checks that one value name may be used under two different types, and one child name under
     * two different parent values.
     */
    @Test
    public void duplicatesDiffParentsTest() {
        // Add two code types
        
        logger.info("--Verify add two code types---");
        // The two types differ in max code length and flag; only their names matter to the
        // duplicate checks below.
        ResourceCodeTypeTestRO type1 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 18, "Y");
        ResourceCodeTypeTestRO type2 = new ResourceCodeTypeTestRO(DATA_PREFIX + StringGen.generate(7), 15, "N");
        createCodeTypes(type1, type2);
        save();
        // check that both code types exist
        AssertUtils
            .contains(Arrays.asList(type1, type2), readCodeTypes(), this, ResourceCodeTypeFields.values());

        // add a code value under two different types with that name
        logger.info("--Verify add two code values with the same name under different code types---");
        type1 = getCodeType(type1.getUniqueName());
        type2 = getCodeType(type2.getUniqueName());
        
        ResourceCodeValueTestRO type1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), null, type1.getId());
        // Reuses the first value's name under the second type, so the uniqueness rule must be
        // scoped to the type for this save to succeed.
        ResourceCodeValueTestRO type2Value1 = new ResourceCodeValueTestRO(type1Value1.getName(),
            StringGen.generate(10), null, type2.getId());
        createCodeValues(type1Value1, type2Value1);
        save();
        // check that both the values exist under the parent
        AssertUtils
            .contains(Arrays.asList(type1Value1), readChildren(type1), this, ResourceCodeValueFields.values());
        AssertUtils
            .contains(Arrays.asList(type2Value1), readChildren(type2), this, ResourceCodeValueFields.values());

        // add child values to the values with that name
        logger.info("--Verify add two code values with the same name under different code values---");
        // Both values are looked up under their own type to get the ids their children will point
        // to.
        type1Value1 = getCodeValue(type1Value1.getUniqueName(), type1);
        type2Value1 = getCodeValue(type2Value1.getUniqueName(), type2);
        ResourceCodeValueTestRO type1Value1Value1 = new ResourceCodeValueTestRO(DATA_PREFIX + StringGen.generate(7),
            StringGen.generate(10), type1Value1.getId(), type1.getId());
        // The child name is copied the same way, but under a different parent and type, and both
        // children are expected to save.
        ResourceCodeValueTestRO type2Value1Value1 = new ResourceCodeValueTestRO(type1Value1Value1.getName(),
            StringGen.generate(10), type2Value1.getId(), type2.getId());
        createCodeValues(type1Value1Value1, type2Value1Value1);
        save();
        AssertUtils.contains(Arrays.asList(type1Value1Value1), readChildren(type1Value1), this,
            ResourceCodeValueFields.values());
        AssertUtils.contains(Arrays.asList(type2Value1Value1), readChildren(type2Value1), this,
            ResourceCodeValueFields.values());
    }
    
    /**
     * Runs after each test and repeats the prefix-pattern delete and save, so that no test's data
     * is left for the tests that follow.
     */
    @After
    public void resCodesCleanUp(){
        deleteCodeTypesLike(DATA_PREFIX + ".*");
        save();
    }
}
