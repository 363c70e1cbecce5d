/*
 * Robolectric runner named in @RunWith by every test class here; it changes only how classes are
 * loaded.
 */
package com.belvilix.flashlight;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * The one runner of all tests: HttpClient's own org.apache.http classes are loaded as they are,
 * not android-all's old copies of a few of them.
 */
public class ProjectTestRunner extends RobolectricTestRunner {

	public ProjectTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from Robolectric's default configuration for the test and adds only the
		// exclusion, so every other instrumentation rule stays as it was. Classes in
		// org.apache.http then come from the parent class loader.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquirePackage("org.apache.http").build();
	}
}
