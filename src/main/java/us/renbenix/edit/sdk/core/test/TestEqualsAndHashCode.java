/*
 * Checks equals on the texture and texture package models built by TestDataGenerator. Two
 * separately mocked objects must compare equal. Changing one of name, type, index or
 * eft_texture_pkg_dir must make a texture unequal. Package equality is tested through the contents
 * of their items lists. Only equals is called.
 */
package us.renbenix.edit.sdk.core.test;

import android.test.InstrumentationTestCase;

import us.renbenix.edit.sdk.core.model.PGTexture;
import us.renbenix.edit.sdk.core.model.PGTexturePkg;

public class TestEqualsAndHashCode extends InstrumentationTestCase {

	public void testTextureEqual() {
		PGTexture texture1 = TestDataGenerator.mockTexture();
		PGTexture texture2 = TestDataGenerator.mockTexture();
		boolean isEqual = texture1.equals(texture2);
		assertTrue(isEqual);
		// texture3 is the same reference, so this covers the reflexive case.
		PGTexture texture3 = texture1;
		assertTrue(texture1.equals(texture3));
	}
	
	public void testTextureNotEqual() {
		PGTexture texture1 = TestDataGenerator.mockTexture();
		PGTexture texture2 = TestDataGenerator.mockTexture();
		texture2.name = "Test";
		boolean isEqual = texture1.equals(texture2);
		assertFalse(isEqual);
		
		// Each variant starts from a fresh mock and changes one field, so a failure identifies the
		// field that equals ignores.
		PGTexture texture3 = TestDataGenerator.mockTexture();
		texture3.type = 1;
		assertFalse(texture1.equals(texture3));
		
		PGTexture texture4 = TestDataGenerator.mockTexture();
		texture4.index = 8;
		assertFalse(texture1.equals(texture4));
		
		PGTexture texture5 = TestDataGenerator.mockTexture();
		texture5.eft_texture_pkg_dir = "0000000";
		assertFalse(texture1.equals(texture5));
	}
	
	public void testTexturePkgEqual() {
		PGTexturePkg texturePkg1 = TestDataGenerator.mockTexturePkg();
		PGTexturePkg texturePkg2 = TestDataGenerator.mockTexturePkg();
		PGTexture texture = TestDataGenerator.mockTexture();
		
		// The same texture instance goes into both packages, so the comparison turns on the
		// package fields and list equality.
		texturePkg1.items.add(texture);
		texturePkg2.items.add(texture);
		boolean isEqual = texturePkg1.equals(texturePkg2);
		assertTrue(isEqual);
	}
	
	public void testTexturePkgNotEqual() {
		PGTexturePkg texturePkg1 = TestDataGenerator.mockTexturePkg();
		PGTexturePkg texturePkg2 = TestDataGenerator.mockTexturePkg();
		
		PGTexture texture1 = TestDataGenerator.mockTexture();
		texturePkg1.items.add(texture1);
		
		PGTexture texture2 = TestDataGenerator.mockTexture();
		// The two item lists differ only in one texture's name, so package equality must compare
		// items by content.
		texture2.name = "Test";
		texturePkg2.items.add(texture2);
		
		boolean isEqual = texturePkg1.equals(texturePkg2);
		assertFalse(isEqual);
	}
}
