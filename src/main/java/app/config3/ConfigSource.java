package app.config3;

import coroutines.Continuation;

import app.coroutine.Flow;

import app.server2.ServerSelection;

public interface ConfigSource {
   Flow updates();

   Object load(ServerSelection selection, Continuation continuation);
}
