// Stand-in for AndEngine's resolution policy type: the render view here is a plain View laid out by its parent, so a policy only names the choice.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
