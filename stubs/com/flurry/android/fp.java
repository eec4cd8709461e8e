// Stand-in for Flurry's internal task type, the base class of its b, af and dh tasks.
package com.flurry.android;

abstract class fp {
	abstract void c();
}
