/*
 * Creates one instance of each integration class (v1, v2, v3, v5) and checks that bad arguments
 * are refused with IllegalArgumentException. The first test gathers the calls as JUnit Executables
 * and asserts on each in turn. The second builds two items that each carry one preset entry and
 * sends them through fill, which picks the right GetFieldIDsAndNames by runtime type.
 */
package com.zenribex.testtrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The checks every TTIntegration_v* call makes in Java before it reaches native code.
 */
class ArgumentChecksTest
{
	/**
	 * The calls null different arguments: v1 passes a null item type to CanUserDoForSecurity,
	 * while v2 and v5 pass a valid type and a null SecurityType, so both checks are covered.
	 */
	@Test
	void nullArgumentsAreRefusedBeforeNativeCode()
	{
		// The instances are built directly. No API initialization or connection happens first, so
		// each expected exception must come from the argument check.
		TTIntegration_v1 v1 = new TTIntegration_v1();
		TTIntegration_v2 v2 = new TTIntegration_v2();
		TTIntegration_v3 v3 = new TTIntegration_v3();
		TTIntegration_v5 v5 = new TTIntegration_v5();
		// Each lambda runs only when assertThrows executes it, so building the list calls nothing.
		List<Executable> calls = List.of(
				() -> v1.Connect(null), () -> v1.ConfigureConnection(1, null, true), () -> v1.GetProjectList(null),
				() -> v1.IsProperVersion(null), () -> v1.OpenItemList(null, null), () -> v1.OpenAddWindow(null, null, false, null),
				() -> v1.OpenAddWindow(null, 0), () -> v1.AddItem(null, null), () -> v1.OpenItemWindow(null, false, false, null),
				() -> v1.GetTypeForName(null), () -> v1.GetESigComponents(null), () -> v1.GetFieldIDsAndNames(null),
				() -> v1.GetCoreItemSecurity(null, 0), () -> v1.CanUserDoForSecurity(null, 0, SecurityType.LIST),
				() -> v2.Connect(null), () -> v2.ConfigureConnection(1, null, true), () -> v2.GetProjectList(null),
				() -> v2.IsProperVersion(null), () -> v2.OpenItemList(null, null), () -> v2.OpenAddWindow(null, null, false, null),
				() -> v2.OpenAddWindow(null, 0), () -> v2.AddItem(null, null), () -> v2.OpenItemWindow(null, false, false, null),
				() -> v2.GetTypeForName(null), () -> v2.GetESigComponents(null), () -> v2.GetFieldIDsAndNames(null),
				() -> v2.GetCoreItemSecurity(null, 0), () -> v2.CanUserDoForSecurity(TableID.TASKS, 0, null),
				() -> v3.Connect(null), () -> v3.ConfigureConnection(1, null, true), () -> v3.GetProjectList(null),
				() -> v3.IsProperVersion(null), () -> v3.OpenItemList(TableID.TASKS, null), () -> v3.OpenAddWindow(null, null, false, null),
				() -> v3.OpenAddWindow(null, 0), () -> v3.AddItem(null, null), () -> v3.OpenItemWindow(null, false, false, null),
				() -> v3.GetTypeForName(null), () -> v3.GetESigComponents(null), () -> v3.GetFieldIDsAndNames(null),
				() -> v3.GetCoreItemSecurity(null, 0), () -> v3.CanUserDoForSecurity(null, 0, SecurityType.ADD),
				() -> v5.Connect(null), () -> v5.ConfigureConnection(1L, null, true), () -> v5.GetProjectList(null),
				() -> v5.IsProperVersion(null), () -> v5.OpenItemList(null, null), () -> v5.OpenAddWindow(null, null, false, null),
				() -> v5.OpenAddWindow(null, 0L), () -> v5.AddItem(null, null), () -> v5.OpenItemWindow(null, false, false, null),
				() -> v5.GetTypeForName(null), () -> v5.GetESigComponents(null), () -> v5.GetFieldIDsAndNames(null),
				() -> v5.GetCoreItemSecurity(null, 0), () -> v5.CanUserDoForSecurity(TableID.DEFECTS, 0, null));
		for (Executable call : calls)
		{
			// A failing entry ends the loop, so the entries after it are not checked in that run.
			assertThrows(IllegalArgumentException.class, call);
		}
	}

	@Test
	void fieldRequestRefusesAnItemThatAlreadyHasFieldsOrAttachments()
	{
		// Each item has exactly one preset entry, and the expected message below shows which
		// emptiness check must fire.
		Item_v1 withField = new Item_v1();
		withField.getFields().add(new FieldInfo_v1());
		Item_v1 withAttachment = new Item_v1();
		withAttachment.getAttachments().add(new FileAttachment_v1());
		// The four classes share no declared type here, so they are held as Object and dispatched
		// by fill.
		for (Object integration : List.of(new TTIntegration_v1(), new TTIntegration_v2(), new TTIntegration_v3(), new TTIntegration_v5()))
		{
			for (Item_v1 item : List.of(withField, withAttachment))
			{
				IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> fill(integration, item));
				// The messages are compared word for word, so rewording either check breaks this
				// assertion.
				assertEquals(item == withField ? "item.fields must be empty" : "item.attachments must be empty", e.getMessage());
			}
		}
	}

	/**
	 * Uses pattern-matching instanceof. The final branch casts without checking, so any other
	 * object would raise ClassCastException.
	 */
	private static void fill(Object integration, Item_v1 item) throws TestTrackException
	{
		if (integration instanceof TTIntegration_v1 v1)
		{
			v1.GetFieldIDsAndNames(item);
		}
		else if (integration instanceof TTIntegration_v2 v2)
		{
			v2.GetFieldIDsAndNames(item);
		}
		else if (integration instanceof TTIntegration_v3 v3)
		{
			v3.GetFieldIDsAndNames(item);
		}
		else
		{
			((TTIntegration_v5) integration).GetFieldIDsAndNames(item);
		}
	}
}
