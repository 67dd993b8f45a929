/*
 * Routes every schema, object-creation, copy, insert, JSON and detached-copy request for a fixed
 * set of 26 model classes to the matching per-class proxy. Every routing method runs the same
 * comparison chain in the same class order, and the first exact match wins. The only shared state
 * is the unmodifiable set of model classes built once in the static block. newInstance also
 * depends on a per-thread object context, which it fills before creating a proxy and clears
 * afterwards. Adding a model class means adding it to the set and to every chain below; if one
 * chain is missed, that operation throws the missing-proxy exception for that class.
 */
package io.realm;

import android.util.JsonReader;

import com.soldedor.android.classical.dao.http.entity.ArticleEntity;
import com.soldedor.android.classical.dao.http.entity.CatalogEntity;
import com.soldedor.android.classical.dao.http.entity.CatalogListEntity;
import com.soldedor.android.classical.dao.http.entity.ItemsArticleEntity;
import com.soldedor.android.classical.dao.http.entity.ItemsWmDiscriminateEntity;
import com.soldedor.android.classical.dao.http.entity.PageDataDetail;
import com.soldedor.android.classical.dao.http.entity.PageDataItem;
import com.soldedor.android.classical.dao.http.entity.PageEntity;
import com.soldedor.android.classical.dao.http.entity.PageLettersItem;
import com.soldedor.android.classical.dao.http.entity.PageLink;
import com.soldedor.android.classical.dao.http.entity.PageMetaBean;
import com.soldedor.android.classical.dao.http.entity.PagesLettersEntity;
import com.soldedor.android.classical.dao.http.entity.PagesListEntity;
import com.soldedor.android.classical.dao.http.entity.RealmString;
import com.soldedor.android.classical.dao.http.entity.TitleContentEntity;
import com.soldedor.android.classical.dao.http.entity.WordMistakeDiscriminateEntity;
import com.soldedor.android.classical.datastore.bean.IndexLevel3ItemBean;
import com.soldedor.android.classical.datastore.bean.IndexLevel3Model;
import com.soldedor.android.classical.datastore.bean.IndexLevelItemBean;
import com.soldedor.android.classical.datastore.bean.IndexLevelModel;
import com.soldedor.android.classical.datastore.bean.ProjectWordListModel;
import com.soldedor.android.classical.datastore.bean.ProjectWordRModel;
import com.soldedor.android.classical.datastore.bean.SpellWordListModel;
import com.soldedor.android.classical.datastore.bean.SpellWordRModel;
import com.soldedor.android.classical.datastore.bean.StrokeWordListModel;
import com.soldedor.android.classical.datastore.bean.StrokeWordRModel;
import com.nd.sdp.imapp.fix.Hack;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RealmModule annotation marks this mediator as a module, so the library takes the classes
 * listed below as one schema unit. The class is package-private, so only code in io.realm can
 * refer to it directly.
 */
@RealmModule
class DataStoreModuleMediator extends RealmProxyMediator {

    /**
     * Holds every model class this mediator can serve. getModelClasses returns this exact instance
     * on each call, so callers share it and cannot change it.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // A HashSet is filled here, so iterating MODEL_CLASSES does not follow the order of the
        // add calls below. A class added twice would only be stored once.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>();
        // The add order matches the order of the comparison chains in every method below. Keeping
        // the two in step makes it easy to check that each registered class also has a branch in
        // each chain.
        modelClasses.add(PageLink.class);
        modelClasses.add(PageLettersItem.class);
        modelClasses.add(PagesListEntity.class);
        modelClasses.add(StrokeWordRModel.class);
        modelClasses.add(SpellWordRModel.class);
        modelClasses.add(TitleContentEntity.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(ProjectWordListModel.class);
        modelClasses.add(CatalogListEntity.class);
        modelClasses.add(ItemsWmDiscriminateEntity.class);
        modelClasses.add(StrokeWordListModel.class);
        modelClasses.add(IndexLevelModel.class);
        modelClasses.add(IndexLevelItemBean.class);
        // Registration does not depend on which package a class comes from. Classes from the
        // entity package and from the bean package are mixed freely in the one set.
        modelClasses.add(PageEntity.class);
        modelClasses.add(PageDataDetail.class);
        modelClasses.add(IndexLevel3Model.class);
        modelClasses.add(SpellWordListModel.class);
        modelClasses.add(ArticleEntity.class);
        modelClasses.add(WordMistakeDiscriminateEntity.class);
        modelClasses.add(ItemsArticleEntity.class);
        modelClasses.add(ProjectWordRModel.class);
        modelClasses.add(PagesLettersEntity.class);
        modelClasses.add(PageMetaBean.class);
        modelClasses.add(CatalogEntity.class);
        modelClasses.add(PageDataItem.class);
        // This is the 26th and last entry. A class that is tested last in a chain needs 26 equals
        // calls before it matches, and an unknown class needs 26 failed comparisons before the
        // else branch throws.
        modelClasses.add(IndexLevel3ItemBean.class);
        // Only the unmodifiable wrapper is stored. The mutable HashSet never leaves the static
        // block, so after class initialisation nobody can add to or remove from the set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * The constructor takes no arguments and keeps no per-instance state. Every method below works
     * only from its arguments and the static class set.
     */
    DataStoreModuleMediator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Resolves clazz to its proxy and returns the Table that the proxy's initTable builds against
     * the given SharedRealm. No table work is done here itself.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // The base-class check on clazz runs before any comparison. A null class still cannot
        // reach a proxy: if the check lets it through, the first clazz.equals call throws
        // NullPointerException.
        checkClass(clazz);

        // Class.equals is identity, so only the exact model class matches. A subclass of PageLink,
        // or a proxy instance's own class, fails every branch and reaches the exception at the
        // end.
        if (clazz.equals(PageLink.class)) {
            // The SharedRealm is passed on unchanged. Which table gets initialised is decided
            // inside the proxy, not here.
            return PageLinkRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PageLettersItem.class)) {
            return PageLettersItemRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PagesListEntity.class)) {
            return PagesListEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return StrokeWordRModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SpellWordRModel.class)) {
            return SpellWordRModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(TitleContentEntity.class)) {
            return TitleContentEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return ProjectWordListModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CatalogListEntity.class)) {
            return CatalogListEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return ItemsWmDiscriminateEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return StrokeWordListModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(IndexLevelModel.class)) {
            return IndexLevelModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return IndexLevelItemBeanRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PageEntity.class)) {
            // Branches are independent. Because each class appears once, reordering the chain
            // changes only how many comparisons a class costs, not which proxy is chosen.
            return PageEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PageDataDetail.class)) {
            return PageDataDetailRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return IndexLevel3ModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(SpellWordListModel.class)) {
            return SpellWordListModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ArticleEntity.class)) {
            return ArticleEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return WordMistakeDiscriminateEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return ItemsArticleEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return ProjectWordRModelRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return PagesLettersEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PageMetaBean.class)) {
            return PageMetaBeanRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(CatalogEntity.class)) {
            return CatalogEntityRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(PageDataItem.class)) {
            return PageDataItemRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            // The last matchable class in the chain, reached only after 25 failed comparisons.
            return IndexLevel3ItemBeanRealmProxy.initTable(sharedRealm);
        } else {
            // The exception object comes from the base class and is thrown here. A class not
            // listed in the chain therefore never returns a Table, even if it is a RealmModel.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Same routing as createTable, but builds schema data in the passed RealmSchema instead of
     * working on a SharedRealm. The proxy returns the RealmObjectSchema for its class.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        // Guard on clazz before dispatch, identical to the one in createTable.
        checkClass(clazz);

        if (clazz.equals(PageLink.class)) {
            // Only the RealmSchema is handed on. The proxy decides the field layout it registers
            // for PageLink.
            return PageLinkRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PageLettersItem.class)) {
            return PageLettersItemRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PagesListEntity.class)) {
            return PagesListEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return StrokeWordRModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SpellWordRModel.class)) {
            return SpellWordRModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(TitleContentEntity.class)) {
            return TitleContentEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return ProjectWordListModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(CatalogListEntity.class)) {
            return CatalogListEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return ItemsWmDiscriminateEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return StrokeWordListModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(IndexLevelModel.class)) {
            return IndexLevelModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return IndexLevelItemBeanRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PageEntity.class)) {
            return PageEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PageDataDetail.class)) {
            return PageDataDetailRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(IndexLevel3Model.class)) {
            // IndexLevel3Model has its own branch, separate from IndexLevelModel. Class identity
            // keeps the two apart even though their names share a prefix.
            return IndexLevel3ModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(SpellWordListModel.class)) {
            return SpellWordListModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ArticleEntity.class)) {
            return ArticleEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return WordMistakeDiscriminateEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return ItemsArticleEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return ProjectWordRModelRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return PagesLettersEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PageMetaBean.class)) {
            return PageMetaBeanRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(CatalogEntity.class)) {
            return CatalogEntityRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(PageDataItem.class)) {
            return PageDataItemRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return IndexLevel3ItemBeanRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            // Reached for any class absent from this chain. This includes a class that is in
            // MODEL_CLASSES but was left out of this method.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Asks the class's proxy to check the existing table in the SharedRealm and returns the
     * ColumnInfo the proxy produces. That is the same type that newInstance later takes as its
     * columnInfo argument.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Guard on clazz before any proxy validation is attempted.
        checkClass(clazz);

        if (clazz.equals(PageLink.class)) {
            // allowExtraColumns is forwarded unchanged. The policy on columns beyond the model's
            // fields is enforced inside each proxy, and this mediator adds none of its own.
            return PageLinkRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PageLettersItem.class)) {
            return PageLettersItemRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PagesListEntity.class)) {
            return PagesListEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return StrokeWordRModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SpellWordRModel.class)) {
            return SpellWordRModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(TitleContentEntity.class)) {
            return TitleContentEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return ProjectWordListModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CatalogListEntity.class)) {
            return CatalogListEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return ItemsWmDiscriminateEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return StrokeWordListModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(IndexLevelModel.class)) {
            return IndexLevelModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return IndexLevelItemBeanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PageEntity.class)) {
            // PageEntity is validated by its own proxy only. No related class is validated as a
            // side effect of this call.
            return PageEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PageDataDetail.class)) {
            return PageDataDetailRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return IndexLevel3ModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(SpellWordListModel.class)) {
            return SpellWordListModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ArticleEntity.class)) {
            return ArticleEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return WordMistakeDiscriminateEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return ItemsArticleEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return ProjectWordRModelRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return PagesLettersEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PageMetaBean.class)) {
            return PageMetaBeanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(CatalogEntity.class)) {
            return CatalogEntityRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(PageDataItem.class)) {
            return PageDataItemRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return IndexLevel3ItemBeanRealmProxy.validateTable(sharedRealm, allowExtraColumns);
        } else {
            // An unlisted class cannot be validated, so it ends here with the base-class exception
            // rather than with a null ColumnInfo.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the field-name list the class's proxy reports. Nothing is computed here, so the
     * list's contents and order are whatever that proxy defines.
     */
    @Override
    public List<String> getFieldNames(Class<? extends RealmModel> clazz) {
        // Guard on clazz before the lookup.
        checkClass(clazz);

        if (clazz.equals(PageLink.class)) {
            // The proxy's static getFieldNames takes no arguments. The result depends only on the
            // class, not on any open realm.
            return PageLinkRealmProxy.getFieldNames();
        } else if (clazz.equals(PageLettersItem.class)) {
            return PageLettersItemRealmProxy.getFieldNames();
        } else if (clazz.equals(PagesListEntity.class)) {
            return PagesListEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return StrokeWordRModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SpellWordRModel.class)) {
            return SpellWordRModelRealmProxy.getFieldNames();
        } else if (clazz.equals(TitleContentEntity.class)) {
            return TitleContentEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getFieldNames();
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return ProjectWordListModelRealmProxy.getFieldNames();
        } else if (clazz.equals(CatalogListEntity.class)) {
            return CatalogListEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return ItemsWmDiscriminateEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return StrokeWordListModelRealmProxy.getFieldNames();
        } else if (clazz.equals(IndexLevelModel.class)) {
            return IndexLevelModelRealmProxy.getFieldNames();
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return IndexLevelItemBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(PageEntity.class)) {
            return PageEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(PageDataDetail.class)) {
            return PageDataDetailRealmProxy.getFieldNames();
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return IndexLevel3ModelRealmProxy.getFieldNames();
        } else if (clazz.equals(SpellWordListModel.class)) {
            return SpellWordListModelRealmProxy.getFieldNames();
        } else if (clazz.equals(ArticleEntity.class)) {
            // ArticleEntity and ItemsArticleEntity each have their own branch. A lookup for one
            // never returns the other's field names.
            return ArticleEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return WordMistakeDiscriminateEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return ItemsArticleEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return ProjectWordRModelRealmProxy.getFieldNames();
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return PagesLettersEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(PageMetaBean.class)) {
            return PageMetaBeanRealmProxy.getFieldNames();
        } else if (clazz.equals(CatalogEntity.class)) {
            return CatalogEntityRealmProxy.getFieldNames();
        } else if (clazz.equals(PageDataItem.class)) {
            return PageDataItemRealmProxy.getFieldNames();
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return IndexLevel3ItemBeanRealmProxy.getFieldNames();
        } else {
            // An unlisted class has no field list; the call throws instead of returning an empty
            // list.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns the table name for a model class by asking its proxy. Like getFieldNames, this needs
     * no realm and depends on the class alone.
     */
    @Override
    public String getTableName(Class<? extends RealmModel> clazz) {
        // Guard on clazz before the lookup.
        checkClass(clazz);

        if (clazz.equals(PageLink.class)) {
            // The name comes entirely from PageLinkRealmProxy. Renaming the model class changes
            // this value only if that proxy is rebuilt for the new name.
            return PageLinkRealmProxy.getTableName();
        } else if (clazz.equals(PageLettersItem.class)) {
            return PageLettersItemRealmProxy.getTableName();
        } else if (clazz.equals(PagesListEntity.class)) {
            return PagesListEntityRealmProxy.getTableName();
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return StrokeWordRModelRealmProxy.getTableName();
        } else if (clazz.equals(SpellWordRModel.class)) {
            return SpellWordRModelRealmProxy.getTableName();
        } else if (clazz.equals(TitleContentEntity.class)) {
            return TitleContentEntityRealmProxy.getTableName();
        } else if (clazz.equals(RealmString.class)) {
            return RealmStringRealmProxy.getTableName();
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return ProjectWordListModelRealmProxy.getTableName();
        } else if (clazz.equals(CatalogListEntity.class)) {
            return CatalogListEntityRealmProxy.getTableName();
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return ItemsWmDiscriminateEntityRealmProxy.getTableName();
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return StrokeWordListModelRealmProxy.getTableName();
        } else if (clazz.equals(IndexLevelModel.class)) {
            return IndexLevelModelRealmProxy.getTableName();
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return IndexLevelItemBeanRealmProxy.getTableName();
        } else if (clazz.equals(PageEntity.class)) {
            return PageEntityRealmProxy.getTableName();
        } else if (clazz.equals(PageDataDetail.class)) {
            return PageDataDetailRealmProxy.getTableName();
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return IndexLevel3ModelRealmProxy.getTableName();
        } else if (clazz.equals(SpellWordListModel.class)) {
            return SpellWordListModelRealmProxy.getTableName();
        } else if (clazz.equals(ArticleEntity.class)) {
            return ArticleEntityRealmProxy.getTableName();
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return WordMistakeDiscriminateEntityRealmProxy.getTableName();
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return ItemsArticleEntityRealmProxy.getTableName();
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return ProjectWordRModelRealmProxy.getTableName();
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return PagesLettersEntityRealmProxy.getTableName();
        } else if (clazz.equals(PageMetaBean.class)) {
            return PageMetaBeanRealmProxy.getTableName();
        } else if (clazz.equals(CatalogEntity.class)) {
            return CatalogEntityRealmProxy.getTableName();
        } else if (clazz.equals(PageDataItem.class)) {
            return PageDataItemRealmProxy.getTableName();
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return IndexLevel3ItemBeanRealmProxy.getTableName();
        } else {
            // An unlisted class never yields a table name; the missing-proxy exception is thrown
            // instead.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new proxy object for clazz that is bound to a row. The binding is not passed to the
     * proxy constructor. It travels through the per-thread object context, which is filled first
     * and always cleared at the end.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz,
                                                Object baseRealm,
                                                Row row,
                                                ColumnInfo columnInfo,
                                                boolean acceptDefaultValue,
                                                List<String> excludeFields) {
        // BaseRealm.objectContext is read once per call. It is thread-local, so concurrent calls
        // on different threads each fill their own context and do not see each other's realm, row
        // or column info.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context must be filled before a proxy is constructed, because the no-argument
            // proxy constructors receive nothing else. baseRealm is typed as Object and cast here,
            // so a value that is not a BaseRealm throws ClassCastException before the try body
            // goes further.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This check runs after the context is set. If it throws, the finally block still
            // clears the context, so no stale row survives into a later call on this thread.
            checkClass(clazz);

            if (clazz.equals(PageLink.class)) {
                // Each proxy has a no-argument constructor. clazz.cast succeeds only because the
                // proxy is assignable to the requested model class; for example, a
                // PageLinkRealmProxy is returned to the caller typed as PageLink.
                return clazz.cast(new PageLinkRealmProxy());
            } else if (clazz.equals(PageLettersItem.class)) {
                return clazz.cast(new PageLettersItemRealmProxy());
            } else if (clazz.equals(PagesListEntity.class)) {
                return clazz.cast(new PagesListEntityRealmProxy());
            } else if (clazz.equals(StrokeWordRModel.class)) {
                return clazz.cast(new StrokeWordRModelRealmProxy());
            } else if (clazz.equals(SpellWordRModel.class)) {
                return clazz.cast(new SpellWordRModelRealmProxy());
            } else if (clazz.equals(TitleContentEntity.class)) {
                return clazz.cast(new TitleContentEntityRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new RealmStringRealmProxy());
            } else if (clazz.equals(ProjectWordListModel.class)) {
                return clazz.cast(new ProjectWordListModelRealmProxy());
            } else if (clazz.equals(CatalogListEntity.class)) {
                return clazz.cast(new CatalogListEntityRealmProxy());
            } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
                return clazz.cast(new ItemsWmDiscriminateEntityRealmProxy());
            } else if (clazz.equals(StrokeWordListModel.class)) {
                return clazz.cast(new StrokeWordListModelRealmProxy());
            } else if (clazz.equals(IndexLevelModel.class)) {
                return clazz.cast(new IndexLevelModelRealmProxy());
            } else if (clazz.equals(IndexLevelItemBean.class)) {
                return clazz.cast(new IndexLevelItemBeanRealmProxy());
            } else if (clazz.equals(PageEntity.class)) {
                // Each call creates a new proxy object. Two calls for the same row return two
                // distinct PageEntity proxies, not a cached instance.
                return clazz.cast(new PageEntityRealmProxy());
            } else if (clazz.equals(PageDataDetail.class)) {
                return clazz.cast(new PageDataDetailRealmProxy());
            } else if (clazz.equals(IndexLevel3Model.class)) {
                return clazz.cast(new IndexLevel3ModelRealmProxy());
            } else if (clazz.equals(SpellWordListModel.class)) {
                return clazz.cast(new SpellWordListModelRealmProxy());
            } else if (clazz.equals(ArticleEntity.class)) {
                return clazz.cast(new ArticleEntityRealmProxy());
            } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
                return clazz.cast(new WordMistakeDiscriminateEntityRealmProxy());
            } else if (clazz.equals(ItemsArticleEntity.class)) {
                return clazz.cast(new ItemsArticleEntityRealmProxy());
            } else if (clazz.equals(ProjectWordRModel.class)) {
                return clazz.cast(new ProjectWordRModelRealmProxy());
            } else if (clazz.equals(PagesLettersEntity.class)) {
                return clazz.cast(new PagesLettersEntityRealmProxy());
            } else if (clazz.equals(PageMetaBean.class)) {
                return clazz.cast(new PageMetaBeanRealmProxy());
            } else if (clazz.equals(CatalogEntity.class)) {
                return clazz.cast(new CatalogEntityRealmProxy());
            } else if (clazz.equals(PageDataItem.class)) {
                return clazz.cast(new PageDataItemRealmProxy());
            } else if (clazz.equals(IndexLevel3ItemBean.class)) {
                return clazz.cast(new IndexLevel3ItemBeanRealmProxy());
            } else {
                // Throwing here still runs the finally block, so a failed lookup leaves the
                // thread's object context empty.
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally covers every exit: a normal return after a proxy is built, the
            // missing-proxy throw, and any exception from a proxy constructor. Without it, the
            // next newInstance on this thread could read the previous row's binding.
            objectContext.clear();
        }
    }

    /**
     * Exposes the registered class set. The same unmodifiable instance is returned on every call,
     * and any attempt to modify it fails.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates it when update is true. Routing uses the
     * object's runtime class instead of a class argument, and the proxy's result is cast back to
     * the caller's type.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy directly extends its model class, so for a managed object getSuperclass yields
        // the model; a PageLinkRealmProxy maps back to PageLink. An unmanaged object is its own
        // model class. A null obj fails instanceof, so obj.getClass() then throws
        // NullPointerException.
        @SuppressWarnings("unchecked") Class<E> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<E>) obj.getClass().getSuperclass()
                : (Class<E>) obj.getClass();

        if (clazz.equals(PageLink.class)) {
            // The obj cast cannot fail here, because the branch was chosen from obj's own class or
            // superclass. update and cache are forwarded unchanged. The cache is shared across
            // nested copies, so the same map must be passed for a whole object graph.
            return clazz.cast(PageLinkRealmProxy.copyOrUpdate(realm, (PageLink) obj, update, cache));
        } else if (clazz.equals(PageLettersItem.class)) {
            return clazz.cast(PageLettersItemRealmProxy.copyOrUpdate(realm, (PageLettersItem) obj, update, cache));
        } else if (clazz.equals(PagesListEntity.class)) {
            return clazz.cast(PagesListEntityRealmProxy.copyOrUpdate(realm, (PagesListEntity) obj, update, cache));
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return clazz.cast(StrokeWordRModelRealmProxy.copyOrUpdate(realm, (StrokeWordRModel) obj, update, cache));
        } else if (clazz.equals(SpellWordRModel.class)) {
            return clazz.cast(SpellWordRModelRealmProxy.copyOrUpdate(realm, (SpellWordRModel) obj, update, cache));
        } else if (clazz.equals(TitleContentEntity.class)) {
            return clazz.cast(TitleContentEntityRealmProxy.copyOrUpdate(realm, (TitleContentEntity) obj, update, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.copyOrUpdate(realm, (RealmString) obj, update, cache));
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return clazz.cast(ProjectWordListModelRealmProxy.copyOrUpdate(realm, (ProjectWordListModel) obj, update, cache));
        } else if (clazz.equals(CatalogListEntity.class)) {
            return clazz.cast(CatalogListEntityRealmProxy.copyOrUpdate(realm, (CatalogListEntity) obj, update, cache));
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return clazz.cast(ItemsWmDiscriminateEntityRealmProxy.copyOrUpdate(realm, (ItemsWmDiscriminateEntity) obj, update, cache));
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return clazz.cast(StrokeWordListModelRealmProxy.copyOrUpdate(realm, (StrokeWordListModel) obj, update, cache));
        } else if (clazz.equals(IndexLevelModel.class)) {
            return clazz.cast(IndexLevelModelRealmProxy.copyOrUpdate(realm, (IndexLevelModel) obj, update, cache));
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return clazz.cast(IndexLevelItemBeanRealmProxy.copyOrUpdate(realm, (IndexLevelItemBean) obj, update, cache));
        } else if (clazz.equals(PageEntity.class)) {
            // The cache is keyed by the source RealmModel and holds the proxy created for it, so a
            // PageEntity reached twice during one copy can be resolved from that map by the proxy.
            return clazz.cast(PageEntityRealmProxy.copyOrUpdate(realm, (PageEntity) obj, update, cache));
        } else if (clazz.equals(PageDataDetail.class)) {
            return clazz.cast(PageDataDetailRealmProxy.copyOrUpdate(realm, (PageDataDetail) obj, update, cache));
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return clazz.cast(IndexLevel3ModelRealmProxy.copyOrUpdate(realm, (IndexLevel3Model) obj, update, cache));
        } else if (clazz.equals(SpellWordListModel.class)) {
            return clazz.cast(SpellWordListModelRealmProxy.copyOrUpdate(realm, (SpellWordListModel) obj, update, cache));
        } else if (clazz.equals(ArticleEntity.class)) {
            return clazz.cast(ArticleEntityRealmProxy.copyOrUpdate(realm, (ArticleEntity) obj, update, cache));
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return clazz.cast(WordMistakeDiscriminateEntityRealmProxy.copyOrUpdate(realm, (WordMistakeDiscriminateEntity) obj, update, cache));
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return clazz.cast(ItemsArticleEntityRealmProxy.copyOrUpdate(realm, (ItemsArticleEntity) obj, update, cache));
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return clazz.cast(ProjectWordRModelRealmProxy.copyOrUpdate(realm, (ProjectWordRModel) obj, update, cache));
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return clazz.cast(PagesLettersEntityRealmProxy.copyOrUpdate(realm, (PagesLettersEntity) obj, update, cache));
        } else if (clazz.equals(PageMetaBean.class)) {
            return clazz.cast(PageMetaBeanRealmProxy.copyOrUpdate(realm, (PageMetaBean) obj, update, cache));
        } else if (clazz.equals(CatalogEntity.class)) {
            return clazz.cast(CatalogEntityRealmProxy.copyOrUpdate(realm, (CatalogEntity) obj, update, cache));
        } else if (clazz.equals(PageDataItem.class)) {
            return clazz.cast(PageDataItemRealmProxy.copyOrUpdate(realm, (PageDataItem) obj, update, cache));
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return clazz.cast(IndexLevel3ItemBeanRealmProxy.copyOrUpdate(realm, (IndexLevel3ItemBean) obj, update, cache));
        } else {
            // A class outside the chain, such as a model subclass or an unregistered type, stops
            // here before any write.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object through its proxy's single-object insert. Nothing is returned; what the
     * proxy records for the object goes into the caller's cache map.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Same class resolution as copyOrUpdate: a managed proxy maps to its superclass, an
        // unmanaged object to its own class. A null object throws NullPointerException at
        // getClass.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy)
                ? (Class<RealmModel>) object.getClass().getSuperclass()
                : (Class<RealmModel>) object.getClass();

        if (clazz.equals(PageLink.class)) {
            // The cache is the caller's map and may already hold entries from earlier inserts. The
            // proxy receives it as-is, so passing the same map across calls carries those entries
            // forward.
            PageLinkRealmProxy.insert(realm, (PageLink) object, cache);
        } else if (clazz.equals(PageLettersItem.class)) {
            PageLettersItemRealmProxy.insert(realm, (PageLettersItem) object, cache);
        } else if (clazz.equals(PagesListEntity.class)) {
            PagesListEntityRealmProxy.insert(realm, (PagesListEntity) object, cache);
        } else if (clazz.equals(StrokeWordRModel.class)) {
            StrokeWordRModelRealmProxy.insert(realm, (StrokeWordRModel) object, cache);
        } else if (clazz.equals(SpellWordRModel.class)) {
            SpellWordRModelRealmProxy.insert(realm, (SpellWordRModel) object, cache);
        } else if (clazz.equals(TitleContentEntity.class)) {
            TitleContentEntityRealmProxy.insert(realm, (TitleContentEntity) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(ProjectWordListModel.class)) {
            ProjectWordListModelRealmProxy.insert(realm, (ProjectWordListModel) object, cache);
        } else if (clazz.equals(CatalogListEntity.class)) {
            CatalogListEntityRealmProxy.insert(realm, (CatalogListEntity) object, cache);
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            ItemsWmDiscriminateEntityRealmProxy.insert(realm, (ItemsWmDiscriminateEntity) object, cache);
        } else if (clazz.equals(StrokeWordListModel.class)) {
            StrokeWordListModelRealmProxy.insert(realm, (StrokeWordListModel) object, cache);
        } else if (clazz.equals(IndexLevelModel.class)) {
            IndexLevelModelRealmProxy.insert(realm, (IndexLevelModel) object, cache);
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            IndexLevelItemBeanRealmProxy.insert(realm, (IndexLevelItemBean) object, cache);
        } else if (clazz.equals(PageEntity.class)) {
            PageEntityRealmProxy.insert(realm, (PageEntity) object, cache);
        } else if (clazz.equals(PageDataDetail.class)) {
            PageDataDetailRealmProxy.insert(realm, (PageDataDetail) object, cache);
        } else if (clazz.equals(IndexLevel3Model.class)) {
            IndexLevel3ModelRealmProxy.insert(realm, (IndexLevel3Model) object, cache);
        } else if (clazz.equals(SpellWordListModel.class)) {
            SpellWordListModelRealmProxy.insert(realm, (SpellWordListModel) object, cache);
        } else if (clazz.equals(ArticleEntity.class)) {
            // ArticleEntity is inserted only by its own proxy; any related objects it holds are
            // handled inside that proxy, not by further routing here.
            ArticleEntityRealmProxy.insert(realm, (ArticleEntity) object, cache);
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            WordMistakeDiscriminateEntityRealmProxy.insert(realm, (WordMistakeDiscriminateEntity) object, cache);
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            ItemsArticleEntityRealmProxy.insert(realm, (ItemsArticleEntity) object, cache);
        } else if (clazz.equals(ProjectWordRModel.class)) {
            ProjectWordRModelRealmProxy.insert(realm, (ProjectWordRModel) object, cache);
        } else if (clazz.equals(PagesLettersEntity.class)) {
            PagesLettersEntityRealmProxy.insert(realm, (PagesLettersEntity) object, cache);
        } else if (clazz.equals(PageMetaBean.class)) {
            PageMetaBeanRealmProxy.insert(realm, (PageMetaBean) object, cache);
        } else if (clazz.equals(CatalogEntity.class)) {
            CatalogEntityRealmProxy.insert(realm, (CatalogEntity) object, cache);
        } else if (clazz.equals(PageDataItem.class)) {
            PageDataItemRealmProxy.insert(realm, (PageDataItem) object, cache);
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            IndexLevel3ItemBeanRealmProxy.insert(realm, (IndexLevel3ItemBean) object, cache);
        } else {
            // An unknown class throws before any proxy is called, so nothing is written for it.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache. The first element goes through the single-object
     * insert, and then the rest of the same iterator goes to the matching proxy's bulk insert.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator is used for both phases. Its position after the first next() is what hands
        // exactly the remaining elements to the bulk call.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is pre-sized to the collection size, one slot per object; for 3 objects the
        // map starts with capacity 3. It is created per call and dropped when the call returns.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: no proxy is called, nothing is written and no
        // exception is raised.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only the first element decides the proxy for the whole collection. The later
            // elements are never checked here, so every element is expected to be of the same
            // model class as the first. A null first element throws NullPointerException at
            // getClass.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(PageLink.class)) {
                // With three PageLink objects, this call writes the first one, the iterator now
                // stands before the second, and the bulk call below consumes the remaining two.
                PageLinkRealmProxy.insert(realm, (PageLink) object, cache);
            } else if (clazz.equals(PageLettersItem.class)) {
                PageLettersItemRealmProxy.insert(realm, (PageLettersItem) object, cache);
            } else if (clazz.equals(PagesListEntity.class)) {
                PagesListEntityRealmProxy.insert(realm, (PagesListEntity) object, cache);
            } else if (clazz.equals(StrokeWordRModel.class)) {
                StrokeWordRModelRealmProxy.insert(realm, (StrokeWordRModel) object, cache);
            } else if (clazz.equals(SpellWordRModel.class)) {
                SpellWordRModelRealmProxy.insert(realm, (SpellWordRModel) object, cache);
            } else if (clazz.equals(TitleContentEntity.class)) {
                TitleContentEntityRealmProxy.insert(realm, (TitleContentEntity) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(ProjectWordListModel.class)) {
                ProjectWordListModelRealmProxy.insert(realm, (ProjectWordListModel) object, cache);
            } else if (clazz.equals(CatalogListEntity.class)) {
                CatalogListEntityRealmProxy.insert(realm, (CatalogListEntity) object, cache);
            } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
                ItemsWmDiscriminateEntityRealmProxy.insert(realm, (ItemsWmDiscriminateEntity) object, cache);
            } else if (clazz.equals(StrokeWordListModel.class)) {
                StrokeWordListModelRealmProxy.insert(realm, (StrokeWordListModel) object, cache);
            } else if (clazz.equals(IndexLevelModel.class)) {
                IndexLevelModelRealmProxy.insert(realm, (IndexLevelModel) object, cache);
            } else if (clazz.equals(IndexLevelItemBean.class)) {
                IndexLevelItemBeanRealmProxy.insert(realm, (IndexLevelItemBean) object, cache);
            } else if (clazz.equals(PageEntity.class)) {
                PageEntityRealmProxy.insert(realm, (PageEntity) object, cache);
            } else if (clazz.equals(PageDataDetail.class)) {
                PageDataDetailRealmProxy.insert(realm, (PageDataDetail) object, cache);
            } else if (clazz.equals(IndexLevel3Model.class)) {
                IndexLevel3ModelRealmProxy.insert(realm, (IndexLevel3Model) object, cache);
            } else if (clazz.equals(SpellWordListModel.class)) {
                SpellWordListModelRealmProxy.insert(realm, (SpellWordListModel) object, cache);
            } else if (clazz.equals(ArticleEntity.class)) {
                ArticleEntityRealmProxy.insert(realm, (ArticleEntity) object, cache);
            } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
                WordMistakeDiscriminateEntityRealmProxy.insert(realm, (WordMistakeDiscriminateEntity) object, cache);
            } else if (clazz.equals(ItemsArticleEntity.class)) {
                ItemsArticleEntityRealmProxy.insert(realm, (ItemsArticleEntity) object, cache);
            } else if (clazz.equals(ProjectWordRModel.class)) {
                ProjectWordRModelRealmProxy.insert(realm, (ProjectWordRModel) object, cache);
            } else if (clazz.equals(PagesLettersEntity.class)) {
                PagesLettersEntityRealmProxy.insert(realm, (PagesLettersEntity) object, cache);
            } else if (clazz.equals(PageMetaBean.class)) {
                PageMetaBeanRealmProxy.insert(realm, (PageMetaBean) object, cache);
            } else if (clazz.equals(CatalogEntity.class)) {
                CatalogEntityRealmProxy.insert(realm, (CatalogEntity) object, cache);
            } else if (clazz.equals(PageDataItem.class)) {
                PageDataItemRealmProxy.insert(realm, (PageDataItem) object, cache);
            } else if (clazz.equals(IndexLevel3ItemBean.class)) {
                IndexLevel3ItemBeanRealmProxy.insert(realm, (IndexLevel3ItemBean) object, cache);
            } else {
                // An unlisted first class throws before anything is inserted, so no element of the
                // collection is written.
                throw getMissingProxyClassException(clazz);
            }
            // With a one-element collection, hasNext is false here and the bulk call is skipped.
            // The single insert above then did all the work.
            if (iterator.hasNext()) {
                if (clazz.equals(PageLink.class)) {
                    // The bulk insert receives the partly used iterator and the same cache filled
                    // by the first insert. Entries recorded for the first element are therefore
                    // visible while the rest are written.
                    PageLinkRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PageLettersItem.class)) {
                    PageLettersItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PagesListEntity.class)) {
                    PagesListEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StrokeWordRModel.class)) {
                    StrokeWordRModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SpellWordRModel.class)) {
                    SpellWordRModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(TitleContentEntity.class)) {
                    TitleContentEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProjectWordListModel.class)) {
                    ProjectWordListModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CatalogListEntity.class)) {
                    CatalogListEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
                    ItemsWmDiscriminateEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StrokeWordListModel.class)) {
                    StrokeWordListModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IndexLevelModel.class)) {
                    IndexLevelModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IndexLevelItemBean.class)) {
                    IndexLevelItemBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PageEntity.class)) {
                    PageEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PageDataDetail.class)) {
                    PageDataDetailRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IndexLevel3Model.class)) {
                    IndexLevel3ModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SpellWordListModel.class)) {
                    SpellWordListModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ArticleEntity.class)) {
                    // The ArticleEntity bulk path matches the single path above. Both branches
                    // must name the same proxy, or the first element and the rest would be written
                    // by different code.
                    ArticleEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
                    WordMistakeDiscriminateEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ItemsArticleEntity.class)) {
                    ItemsArticleEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ProjectWordRModel.class)) {
                    ProjectWordRModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PagesLettersEntity.class)) {
                    PagesLettersEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PageMetaBean.class)) {
                    PageMetaBeanRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(CatalogEntity.class)) {
                    CatalogEntityRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PageDataItem.class)) {
                    PageDataItemRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IndexLevel3ItemBean.class)) {
                    IndexLevel3ItemBeanRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Like the single-object insert, but routes to each proxy's insertOrUpdate. Whether an
     * existing row is updated or a new one is added is decided inside that proxy.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Runtime class resolution as in insert: a proxy instance maps to its superclass. A null
        // obj throws NullPointerException at getClass.
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (obj instanceof RealmObjectProxy)
                ? (Class<RealmModel>) obj.getClass().getSuperclass()
                : (Class<RealmModel>) obj.getClass();

        if (clazz.equals(PageLink.class)) {
            // obj and cache are passed through unchanged, and the map keeps whatever the proxy
            // records for this object.
            PageLinkRealmProxy.insertOrUpdate(realm, (PageLink) obj, cache);
        } else if (clazz.equals(PageLettersItem.class)) {
            PageLettersItemRealmProxy.insertOrUpdate(realm, (PageLettersItem) obj, cache);
        } else if (clazz.equals(PagesListEntity.class)) {
            PagesListEntityRealmProxy.insertOrUpdate(realm, (PagesListEntity) obj, cache);
        } else if (clazz.equals(StrokeWordRModel.class)) {
            StrokeWordRModelRealmProxy.insertOrUpdate(realm, (StrokeWordRModel) obj, cache);
        } else if (clazz.equals(SpellWordRModel.class)) {
            SpellWordRModelRealmProxy.insertOrUpdate(realm, (SpellWordRModel) obj, cache);
        } else if (clazz.equals(TitleContentEntity.class)) {
            TitleContentEntityRealmProxy.insertOrUpdate(realm, (TitleContentEntity) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(ProjectWordListModel.class)) {
            ProjectWordListModelRealmProxy.insertOrUpdate(realm, (ProjectWordListModel) obj, cache);
        } else if (clazz.equals(CatalogListEntity.class)) {
            CatalogListEntityRealmProxy.insertOrUpdate(realm, (CatalogListEntity) obj, cache);
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            ItemsWmDiscriminateEntityRealmProxy.insertOrUpdate(realm, (ItemsWmDiscriminateEntity) obj, cache);
        } else if (clazz.equals(StrokeWordListModel.class)) {
            StrokeWordListModelRealmProxy.insertOrUpdate(realm, (StrokeWordListModel) obj, cache);
        } else if (clazz.equals(IndexLevelModel.class)) {
            IndexLevelModelRealmProxy.insertOrUpdate(realm, (IndexLevelModel) obj, cache);
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            IndexLevelItemBeanRealmProxy.insertOrUpdate(realm, (IndexLevelItemBean) obj, cache);
        } else if (clazz.equals(PageEntity.class)) {
            PageEntityRealmProxy.insertOrUpdate(realm, (PageEntity) obj, cache);
        } else if (clazz.equals(PageDataDetail.class)) {
            PageDataDetailRealmProxy.insertOrUpdate(realm, (PageDataDetail) obj, cache);
        } else if (clazz.equals(IndexLevel3Model.class)) {
            IndexLevel3ModelRealmProxy.insertOrUpdate(realm, (IndexLevel3Model) obj, cache);
        } else if (clazz.equals(SpellWordListModel.class)) {
            SpellWordListModelRealmProxy.insertOrUpdate(realm, (SpellWordListModel) obj, cache);
        } else if (clazz.equals(ArticleEntity.class)) {
            ArticleEntityRealmProxy.insertOrUpdate(realm, (ArticleEntity) obj, cache);
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            WordMistakeDiscriminateEntityRealmProxy.insertOrUpdate(realm, (WordMistakeDiscriminateEntity) obj, cache);
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            ItemsArticleEntityRealmProxy.insertOrUpdate(realm, (ItemsArticleEntity) obj, cache);
        } else if (clazz.equals(ProjectWordRModel.class)) {
            ProjectWordRModelRealmProxy.insertOrUpdate(realm, (ProjectWordRModel) obj, cache);
        } else if (clazz.equals(PagesLettersEntity.class)) {
            PagesLettersEntityRealmProxy.insertOrUpdate(realm, (PagesLettersEntity) obj, cache);
        } else if (clazz.equals(PageMetaBean.class)) {
            PageMetaBeanRealmProxy.insertOrUpdate(realm, (PageMetaBean) obj, cache);
        } else if (clazz.equals(CatalogEntity.class)) {
            CatalogEntityRealmProxy.insertOrUpdate(realm, (CatalogEntity) obj, cache);
        } else if (clazz.equals(PageDataItem.class)) {
            PageDataItemRealmProxy.insertOrUpdate(realm, (PageDataItem) obj, cache);
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            IndexLevel3ItemBeanRealmProxy.insertOrUpdate(realm, (IndexLevel3ItemBean) obj, cache);
        } else {
            // Unregistered classes stop here with no write performed.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Collection form of insertOrUpdate: the first element is routed alone, then the same iterator
     * and cache go to the bulk insertOrUpdate of the proxy matched by that first element.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        // The shared iterator splits the work: next() below takes the first element, and the bulk
        // call resumes from there.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to objects.size() and shared by both phases of this one call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection returns without calling any proxy.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // The model class comes from the first element alone, so the collection is expected to
            // hold a single model class. A null first element throws NullPointerException.
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (object instanceof RealmObjectProxy) ? (Class<RealmModel>) object.getClass().getSuperclass() : (Class<RealmModel>) object.getClass();

            if (clazz.equals(PageLink.class)) {
                // For a single-element list of PageLink, this is the only proxy call made, because
                // hasNext below is then false.
                PageLinkRealmProxy.insertOrUpdate(realm, (PageLink) object, cache);
            } else if (clazz.equals(PageLettersItem.class)) {
                PageLettersItemRealmProxy.insertOrUpdate(realm, (PageLettersItem) object, cache);
            } else if (clazz.equals(PagesListEntity.class)) {
                PagesListEntityRealmProxy.insertOrUpdate(realm, (PagesListEntity) object, cache);
            } else if (clazz.equals(StrokeWordRModel.class)) {
                StrokeWordRModelRealmProxy.insertOrUpdate(realm, (StrokeWordRModel) object, cache);
            } else if (clazz.equals(SpellWordRModel.class)) {
                SpellWordRModelRealmProxy.insertOrUpdate(realm, (SpellWordRModel) object, cache);
            } else if (clazz.equals(TitleContentEntity.class)) {
                TitleContentEntityRealmProxy.insertOrUpdate(realm, (TitleContentEntity) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(ProjectWordListModel.class)) {
                ProjectWordListModelRealmProxy.insertOrUpdate(realm, (ProjectWordListModel) object, cache);
            } else if (clazz.equals(CatalogListEntity.class)) {
                CatalogListEntityRealmProxy.insertOrUpdate(realm, (CatalogListEntity) object, cache);
            } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
                ItemsWmDiscriminateEntityRealmProxy.insertOrUpdate(realm, (ItemsWmDiscriminateEntity) object, cache);
            } else if (clazz.equals(StrokeWordListModel.class)) {
                StrokeWordListModelRealmProxy.insertOrUpdate(realm, (StrokeWordListModel) object, cache);
            } else if (clazz.equals(IndexLevelModel.class)) {
                IndexLevelModelRealmProxy.insertOrUpdate(realm, (IndexLevelModel) object, cache);
            } else if (clazz.equals(IndexLevelItemBean.class)) {
                IndexLevelItemBeanRealmProxy.insertOrUpdate(realm, (IndexLevelItemBean) object, cache);
            } else if (clazz.equals(PageEntity.class)) {
                PageEntityRealmProxy.insertOrUpdate(realm, (PageEntity) object, cache);
            } else if (clazz.equals(PageDataDetail.class)) {
                PageDataDetailRealmProxy.insertOrUpdate(realm, (PageDataDetail) object, cache);
            } else if (clazz.equals(IndexLevel3Model.class)) {
                IndexLevel3ModelRealmProxy.insertOrUpdate(realm, (IndexLevel3Model) object, cache);
            } else if (clazz.equals(SpellWordListModel.class)) {
                SpellWordListModelRealmProxy.insertOrUpdate(realm, (SpellWordListModel) object, cache);
            } else if (clazz.equals(ArticleEntity.class)) {
                ArticleEntityRealmProxy.insertOrUpdate(realm, (ArticleEntity) object, cache);
            } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
                WordMistakeDiscriminateEntityRealmProxy.insertOrUpdate(realm, (WordMistakeDiscriminateEntity) object, cache);
            } else if (clazz.equals(ItemsArticleEntity.class)) {
                ItemsArticleEntityRealmProxy.insertOrUpdate(realm, (ItemsArticleEntity) object, cache);
            } else if (clazz.equals(ProjectWordRModel.class)) {
                ProjectWordRModelRealmProxy.insertOrUpdate(realm, (ProjectWordRModel) object, cache);
            } else if (clazz.equals(PagesLettersEntity.class)) {
                PagesLettersEntityRealmProxy.insertOrUpdate(realm, (PagesLettersEntity) object, cache);
            } else if (clazz.equals(PageMetaBean.class)) {
                PageMetaBeanRealmProxy.insertOrUpdate(realm, (PageMetaBean) object, cache);
            } else if (clazz.equals(CatalogEntity.class)) {
                CatalogEntityRealmProxy.insertOrUpdate(realm, (CatalogEntity) object, cache);
            } else if (clazz.equals(PageDataItem.class)) {
                PageDataItemRealmProxy.insertOrUpdate(realm, (PageDataItem) object, cache);
            } else if (clazz.equals(IndexLevel3ItemBean.class)) {
                IndexLevel3ItemBeanRealmProxy.insertOrUpdate(realm, (IndexLevel3ItemBean) object, cache);
            } else {
                // An unlisted class throws before any element is written.
                throw getMissingProxyClassException(clazz);
            }
            // The bulk phase runs only when at least a second element remains.
            if (iterator.hasNext()) {
                if (clazz.equals(PageLink.class)) {
                    // The remaining elements go to the same proxy as the first, together with the
                    // cache that already holds the first element's entry.
                    PageLinkRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PageLettersItem.class)) {
                    PageLettersItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PagesListEntity.class)) {
                    PagesListEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StrokeWordRModel.class)) {
                    StrokeWordRModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SpellWordRModel.class)) {
                    SpellWordRModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(TitleContentEntity.class)) {
                    TitleContentEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProjectWordListModel.class)) {
                    ProjectWordListModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CatalogListEntity.class)) {
                    CatalogListEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
                    ItemsWmDiscriminateEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StrokeWordListModel.class)) {
                    StrokeWordListModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IndexLevelModel.class)) {
                    IndexLevelModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IndexLevelItemBean.class)) {
                    IndexLevelItemBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PageEntity.class)) {
                    PageEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PageDataDetail.class)) {
                    PageDataDetailRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IndexLevel3Model.class)) {
                    IndexLevel3ModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SpellWordListModel.class)) {
                    SpellWordListModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ArticleEntity.class)) {
                    ArticleEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
                    WordMistakeDiscriminateEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ItemsArticleEntity.class)) {
                    ItemsArticleEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ProjectWordRModel.class)) {
                    ProjectWordRModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PagesLettersEntity.class)) {
                    PagesLettersEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PageMetaBean.class)) {
                    PageMetaBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(CatalogEntity.class)) {
                    CatalogEntityRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PageDataItem.class)) {
                    PageDataItemRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IndexLevel3ItemBean.class)) {
                    IndexLevel3ItemBeanRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a JSONObject through the proxy of the requested class. The
     * update flag and the JSON are passed on unchanged, and the proxy's result is cast to E.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Here the class comes from the caller, not from an object, so it is checked before
        // dispatch, unlike in copyOrUpdate and insert.
        checkClass(clazz);

        if (clazz.equals(PageLink.class)) {
            // JSONException raised while the proxy reads the object propagates straight to the
            // caller, as the throws clause declares; nothing here catches it.
            return clazz.cast(PageLinkRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PageLettersItem.class)) {
            return clazz.cast(PageLettersItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PagesListEntity.class)) {
            return clazz.cast(PagesListEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return clazz.cast(StrokeWordRModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SpellWordRModel.class)) {
            return clazz.cast(SpellWordRModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(TitleContentEntity.class)) {
            return clazz.cast(TitleContentEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return clazz.cast(ProjectWordListModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CatalogListEntity.class)) {
            return clazz.cast(CatalogListEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return clazz.cast(ItemsWmDiscriminateEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return clazz.cast(StrokeWordListModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IndexLevelModel.class)) {
            return clazz.cast(IndexLevelModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return clazz.cast(IndexLevelItemBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PageEntity.class)) {
            // For PageEntity, the same update flag controls whether an existing object may be
            // updated; this mediator never changes that choice.
            return clazz.cast(PageEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PageDataDetail.class)) {
            return clazz.cast(PageDataDetailRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return clazz.cast(IndexLevel3ModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SpellWordListModel.class)) {
            return clazz.cast(SpellWordListModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ArticleEntity.class)) {
            return clazz.cast(ArticleEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return clazz.cast(WordMistakeDiscriminateEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return clazz.cast(ItemsArticleEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return clazz.cast(ProjectWordRModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return clazz.cast(PagesLettersEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PageMetaBean.class)) {
            return clazz.cast(PageMetaBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(CatalogEntity.class)) {
            return clazz.cast(CatalogEntityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PageDataItem.class)) {
            return clazz.cast(PageDataItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return clazz.cast(IndexLevel3ItemBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unlisted class throws before the JSON is read at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new object by reading from a streaming JsonReader through the class's proxy. Unlike
     * the JSONObject form, there is no update flag.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
            throws IOException {
        // Guard on the caller-supplied class before any of the stream is consumed.
        checkClass(clazz);

        if (clazz.equals(PageLink.class)) {
            // The reader is handed to the proxy, which advances it. After a normal return the
            // reader sits past the consumed value, and on an IOException its position is whatever
            // the proxy reached.
            return clazz.cast(PageLinkRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PageLettersItem.class)) {
            return clazz.cast(PageLettersItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PagesListEntity.class)) {
            return clazz.cast(PagesListEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return clazz.cast(StrokeWordRModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SpellWordRModel.class)) {
            return clazz.cast(SpellWordRModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(TitleContentEntity.class)) {
            return clazz.cast(TitleContentEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return clazz.cast(ProjectWordListModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CatalogListEntity.class)) {
            return clazz.cast(CatalogListEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return clazz.cast(ItemsWmDiscriminateEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return clazz.cast(StrokeWordListModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IndexLevelModel.class)) {
            return clazz.cast(IndexLevelModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return clazz.cast(IndexLevelItemBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PageEntity.class)) {
            return clazz.cast(PageEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PageDataDetail.class)) {
            return clazz.cast(PageDataDetailRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return clazz.cast(IndexLevel3ModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SpellWordListModel.class)) {
            return clazz.cast(SpellWordListModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ArticleEntity.class)) {
            return clazz.cast(ArticleEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return clazz.cast(WordMistakeDiscriminateEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return clazz.cast(ItemsArticleEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return clazz.cast(ProjectWordRModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return clazz.cast(PagesLettersEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PageMetaBean.class)) {
            return clazz.cast(PageMetaBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(CatalogEntity.class)) {
            return clazz.cast(CatalogEntityRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PageDataItem.class)) {
            return clazz.cast(PageDataItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return clazz.cast(IndexLevel3ItemBeanRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            // An unlisted class throws before the reader is touched, so the stream position is
            // unchanged.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, limited to maxDepth levels of references. The
     * cache maps source objects to already-made copies so that shared references are copied once.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // getSuperclass is applied without the proxy check used elsewhere, so the argument must be
        // a managed proxy. For a plain model instance, the superclass is the model's own parent,
        // which matches no branch and leads to the exception.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(PageLink.class)) {
            // Copying always starts at depth 0 and maxDepth is passed on unchanged; with maxDepth
            // 1, the proxy is given the root at depth 0 and a limit of 1.
            return clazz.cast(PageLinkRealmProxy.createDetachedCopy((PageLink) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageLettersItem.class)) {
            return clazz.cast(PageLettersItemRealmProxy.createDetachedCopy((PageLettersItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PagesListEntity.class)) {
            return clazz.cast(PagesListEntityRealmProxy.createDetachedCopy((PagesListEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StrokeWordRModel.class)) {
            return clazz.cast(StrokeWordRModelRealmProxy.createDetachedCopy((StrokeWordRModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SpellWordRModel.class)) {
            return clazz.cast(SpellWordRModelRealmProxy.createDetachedCopy((SpellWordRModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(TitleContentEntity.class)) {
            return clazz.cast(TitleContentEntityRealmProxy.createDetachedCopy((TitleContentEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProjectWordListModel.class)) {
            return clazz.cast(ProjectWordListModelRealmProxy.createDetachedCopy((ProjectWordListModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CatalogListEntity.class)) {
            return clazz.cast(CatalogListEntityRealmProxy.createDetachedCopy((CatalogListEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemsWmDiscriminateEntity.class)) {
            return clazz.cast(ItemsWmDiscriminateEntityRealmProxy.createDetachedCopy((ItemsWmDiscriminateEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StrokeWordListModel.class)) {
            return clazz.cast(StrokeWordListModelRealmProxy.createDetachedCopy((StrokeWordListModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IndexLevelModel.class)) {
            return clazz.cast(IndexLevelModelRealmProxy.createDetachedCopy((IndexLevelModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IndexLevelItemBean.class)) {
            return clazz.cast(IndexLevelItemBeanRealmProxy.createDetachedCopy((IndexLevelItemBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageEntity.class)) {
            return clazz.cast(PageEntityRealmProxy.createDetachedCopy((PageEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageDataDetail.class)) {
            return clazz.cast(PageDataDetailRealmProxy.createDetachedCopy((PageDataDetail) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IndexLevel3Model.class)) {
            return clazz.cast(IndexLevel3ModelRealmProxy.createDetachedCopy((IndexLevel3Model) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SpellWordListModel.class)) {
            return clazz.cast(SpellWordListModelRealmProxy.createDetachedCopy((SpellWordListModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ArticleEntity.class)) {
            // ArticleEntity copies use their own proxy. The cache passed in may also collect
            // copies of objects of other classes reached from this one.
            return clazz.cast(ArticleEntityRealmProxy.createDetachedCopy((ArticleEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(WordMistakeDiscriminateEntity.class)) {
            return clazz.cast(WordMistakeDiscriminateEntityRealmProxy.createDetachedCopy((WordMistakeDiscriminateEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ItemsArticleEntity.class)) {
            return clazz.cast(ItemsArticleEntityRealmProxy.createDetachedCopy((ItemsArticleEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ProjectWordRModel.class)) {
            return clazz.cast(ProjectWordRModelRealmProxy.createDetachedCopy((ProjectWordRModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PagesLettersEntity.class)) {
            return clazz.cast(PagesLettersEntityRealmProxy.createDetachedCopy((PagesLettersEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageMetaBean.class)) {
            return clazz.cast(PageMetaBeanRealmProxy.createDetachedCopy((PageMetaBean) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(CatalogEntity.class)) {
            return clazz.cast(CatalogEntityRealmProxy.createDetachedCopy((CatalogEntity) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PageDataItem.class)) {
            return clazz.cast(PageDataItemRealmProxy.createDetachedCopy((PageDataItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IndexLevel3ItemBean.class)) {
            return clazz.cast(IndexLevel3ItemBeanRealmProxy.createDetachedCopy((IndexLevel3ItemBean) realmObject, 0, maxDepth, cache));
        } else {
            // A proxy of an unregistered class, or a non-proxy argument, ends here without a copy
            // being made.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports a fixed true to the base class. No condition is checked, so the value is the same
     * for every instance and call.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
