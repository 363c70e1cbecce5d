/*
 * Drives FacebookShare, started with a post_message extra, with its requests held on a paused
 * executor until finishRequests runs them and idles the main looper. Request records each post in
 * a feed and can fail the next request; Session can fail the next sign-in. Each test checks the
 * feed, the toast and the result the activity finishes with.
 */
package com.belvilix.flashlight.viewcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.belvilix.flashlight.ProjectTestRunner;
import com.belvilix.flashlight.R;
import com.facebook.Request;
import com.facebook.Session;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(ProjectTestRunner.class)
public class FacebookShareTest {
	private final PausedExecutorService background = new PausedExecutorService();
	private int postsBefore;

	@Before
	public void runRequestsOnDemand() {
		ShadowPausedAsyncTask.overrideExecutor(background);
		// The feed is not cleared between tests, so counts are measured from its size at this
		// point.
		postsBefore = Request.getFeed().size();
	}

	private FacebookShare share() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookShare.class).putExtra("post_message", "Share_Page");
		FacebookShare activity = Robolectric.buildActivity(FacebookShare.class, intent).setup().get();
		// setup takes the activity to resumed, but the sign-in and post only complete once the
		// held work is released.
		finishRequests();
		return activity;
	}

	private void finishRequests() {
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void postsTheStoryAndReturnsSuccess() {
		FacebookShare activity = share();
		List<Bundle> feed = Request.getFeed();
		assertEquals(postsBefore + 1, feed.size());
		Bundle post = feed.get(postsBefore);
		// The post carries exactly these four keys and no others.
		assertEquals(new HashSet<String>(Arrays.asList("name", "message", "link", "picture")), post.keySet());
		assertEquals("Flashlight", post.getString("name"));
		assertEquals("http://share.example/flashlight", post.getString("link"));
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isPostSuccess", false));
	}

	@Test
	public void aRequestErrorToastsAndRepublishPostsAgain() {
		// Only the next request fails, so the republish below posts normally.
		Request.failNextRequest("Duplicate status message");
		FacebookShare activity = share();
		assertEquals("Facebook error occurred", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(postsBefore, Request.getFeed().size());

		View republish = activity.findViewById(R.id.republishButton);
		// The activity is finishing but not destroyed, so its button still works: one click posts
		// again, hides the button and sets RESULT_OK.
		republish.performClick();
		finishRequests();
		assertEquals(View.GONE, republish.getVisibility());
		assertEquals(postsBefore + 1, Request.getFeed().size());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void aFailedSignInClosesWithoutPosting() {
		Session.failNextLogin();
		FacebookShare activity = share();
		// With the sign-in refused, the activity closes before any request is made.
		assertTrue(activity.isFinishing());
		assertEquals(postsBefore, Request.getFeed().size());
		assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}
}
