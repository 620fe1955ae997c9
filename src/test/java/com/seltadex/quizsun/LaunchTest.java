package com.seltadex.quizsun;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	@Test
	public void unreachableServerOffersRetry() throws Exception {
		Host.serve().stop();
		Host.launch();
		assertTrue(Host.waitForAlert("내 정보를 가져오는데 실패 하였습니다. 재시도 하시겠습니까?").isShowing());
	}
}
